/*
 * Click handler that passes false for the shared dialog state to setShowDialog.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.runtime.MutableState

class HideDialogOnClick(
    private val showDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialogDelegate, false)
    }
}
