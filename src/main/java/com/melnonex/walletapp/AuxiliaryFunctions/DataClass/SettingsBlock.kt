package com.melnonex.walletapp.AuxiliaryFunctions.DataClass

// List container | Data class for Settings Blocks
data class SettingsBlock(
    val header: String,
    val items: List<Element>
)
