/*
 * Reports a failed signer deletion as a short toast, using the view model's context.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun AppViewModel.deleteSignerError() {
    Toast.makeText(context, "Error deleting signer", Toast.LENGTH_SHORT).show()
}
