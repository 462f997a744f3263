/*
 * Runs the completion callback when a token refresh ends, with no other work.
 */
package com.melnonex.walletapp.AppViewModel

internal fun refreshTokensComplete(onComplete: () -> Unit) {
    onComplete()
}
