/*
 * Change callback that forwards each new Boolean to setPhraseSaved, keeping the saved-phrase state
 * that ConfirmSeedPhraseClick reads current.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.runtime.MutableState

class PhraseSavedChanged(
    private val isPhraseSavedDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isSaved: Boolean) {
        setPhraseSaved(isPhraseSavedDelegate, isSaved)
    }
}
