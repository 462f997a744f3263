/*
 * Reports a failed account deletion as a short toast, using the view model's context.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun AppViewModel.deleteMyAccountError() {
    Toast.makeText(context, "Error deleting account", Toast.LENGTH_SHORT).show()
}
