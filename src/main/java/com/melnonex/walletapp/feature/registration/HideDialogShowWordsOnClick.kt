/*
 * Click handler that, in a single tap, sets the dialog state to false and then the words state to
 * true through the shared setters.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.runtime.MutableState

class HideDialogShowWordsOnClick(
    private val showDialogDelegate: MutableState<Boolean>,
    private val showWordsDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialogDelegate, false)
        setShowWords(showWordsDelegate, true)
    }
}
