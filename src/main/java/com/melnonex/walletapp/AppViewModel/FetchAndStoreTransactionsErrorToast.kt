/*
 * Reports a failed transaction fetch as a short toast, using the view model's context.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun AppViewModel.fetchAndStoreTransactionsError() {
    Toast.makeText(context, "Error fetching transactions", Toast.LENGTH_SHORT).show()
}
