package com.melnonex.walletapp.AuxiliaryFunctions.DataClass

import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.ElementType

// List data | Data class for settings
data class Element(
    val name: String,
    val description: String,
    val type: ElementType,
    val prefsKey: String
)
