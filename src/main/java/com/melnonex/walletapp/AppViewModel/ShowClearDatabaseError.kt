/*
 * Shows a short toast with fixed text followed by the exception message, using the view model's
 * context.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun showClearDatabaseError(model: AppViewModel, e: Exception) {
    Toast.makeText(
        model.context,
        "Error clearing database${e.message}",
        Toast.LENGTH_SHORT
    ).show()
}
