/*
 * Calls filterWallets before the completion callback once a wallet refresh succeeds.
 */
package com.melnonex.walletapp.AppViewModel

internal fun AppViewModel.refreshWalletsComplete(onComplete: () -> Unit) {
    filterWallets()
    onComplete()
}
