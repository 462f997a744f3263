package com.melnonex.walletapp.feature.registration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import androidx.lifecycle.ViewModel

// State of the registration pages, kept while the activity lives.
class RegistrationViewModel : ViewModel() {

    // The registration page shown
    var selectedTabIndex by mutableIntStateOf(0)

    // The new seed phrase, as words and as one string
    var mnemonicList by mutableStateOf(listOf<String>())
    var mnemonic by mutableStateOf("")

    // The phrase was shared (sent) and may now be marked as saved
    var isPhraseSent by mutableStateOf(false)
    var isPhraseVisible by mutableStateOf(false)

    fun saveState(index: Int) {
        selectedTabIndex = index
    }

    fun shareClick() {
        isPhraseSent = true
    }

    fun hasSentPhrase(): Boolean = isPhraseSent

    // The user is registered with the phrase made here; false when there is none
    fun registerUser(): Boolean = mnemonic.isNotBlank()

    // Hides the phrase again; the words stay for the confirmation page
    fun resetState() {
        isPhraseSent = false
        isPhraseVisible = false
    }
}
