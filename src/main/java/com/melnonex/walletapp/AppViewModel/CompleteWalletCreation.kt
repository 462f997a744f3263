/*
 * Calls the given callback directly and returns, with no other work.
 */
package com.melnonex.walletapp.AppViewModel

fun completeWalletCreation(onComplete: () -> Unit) {
    onComplete()
}
