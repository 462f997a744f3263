package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.widget.Toast

// Show toast on wallet visibility update error.
internal fun showWalletVisibilityError(context: Context) {
    // Takes the Context as a parameter, so it works outside AppViewModel; call it on the main
    // thread.
    Toast.makeText(
        context,
        "Error setting wallet visibility",
        Toast.LENGTH_SHORT
    ).show()
}
