package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

// Show toast on transaction status update error.
internal fun AppViewModel.showTransactionStatusError() {
    // Must run on a thread with a Looper, normally the main thread, as Toast requires.
    Toast.makeText(
        context,
        "Error updating transaction status",
        Toast.LENGTH_SHORT
    ).show()
}
