package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

// Show toast on transaction reject reason update error.
internal fun AppViewModel.showTransactionRejectReasonError() {
    // Toast.makeText needs a thread with a Looper, so call this from the main thread.
    Toast.makeText(
        context,
        "Error updating transaction reject reason",
        Toast.LENGTH_SHORT
    ).show()
}
