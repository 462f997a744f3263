/*
 * Ends a transaction fetch by calling the caller's callback and doing nothing else.
 */
package com.melnonex.walletapp.AppViewModel

fun AppViewModel.fetchAndStoreTransactionsComplete(onComplete: () -> Unit) {
    onComplete()
}
