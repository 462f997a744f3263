/*
 * Reports a failed wallet address deletion as a short toast, using the view model's context.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun AppViewModel.deleteWalletAddressError() {
    Toast.makeText(context, "Error deleting wallet address", Toast.LENGTH_SHORT).show()
}
