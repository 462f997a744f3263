/*
 * Shows a short toast about a failed wallet creation, then runs onComplete through
 * completeWalletCreation so the caller's flow still finishes.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

fun showCreateWalletError(model: AppViewModel, onComplete: () -> Unit) {
    Toast.makeText(
        model.context,
        "Error creating new wallet",
        Toast.LENGTH_SHORT
    ).show()
    completeWalletCreation(onComplete)
}
