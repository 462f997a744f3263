/*
 * Click handler that passes true for the shared dialog state to setShowDialog, the reverse of
 * HideDialogOnClick.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.runtime.MutableState

class ShowDialogOnClick(
    private val showDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialogDelegate, true)
    }
}
