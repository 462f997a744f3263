/*
 * Shows a short error toast about tokens, then still runs the completion callback.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

internal fun AppViewModel.refreshTokensFailed(onComplete: () -> Unit) {
    Toast.makeText(context, "Ошибка при обновлении токенов", Toast.LENGTH_SHORT).show()
    onComplete()
}
