package com.melnonex.walletapp.AppViewModel

// Invokes the completion callback once the wallet flags are updated.
internal fun AppViewModel.runOnWalletFlagsComplete(onComplete: () -> Unit) {
    // Runs the callback at once on the caller's thread; nothing is awaited first.
    onComplete()
}
