package com.melnonex.walletapp.AuxiliaryFunctions.DataClass

import androidx.compose.ui.text.intl.Locale

// List data | Data class for language option entry
data class LanguageOption(
    val displayName: String,
    val englishName: String,
    val locale: Locale
)
