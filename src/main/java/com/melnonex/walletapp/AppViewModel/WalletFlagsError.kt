package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

// Show toast on wallet flags update error.
internal fun AppViewModel.showWalletFlagsError() {
    // Must run on the main thread, as Toast requires a Looper.
    Toast.makeText(
        context,
        "Error updating wallet flags",
        Toast.LENGTH_SHORT
    ).show()
}
