/*
 * Shows a short error toast about wallets, then still runs the completion callback, so the
 * caller's completion step happens on failure too.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

internal fun AppViewModel.refreshWalletsFailed(onComplete: () -> Unit) {
    Toast.makeText(context, "Ошибка при обновлении кошельков", Toast.LENGTH_SHORT).show()
    onComplete()
}
