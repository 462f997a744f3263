package com.melnonex.walletapp.AuxiliaryFunctions.ENUM

// How the user unlocks the app; SettingsViewModel stores the constant's name.
enum class AuthMethod {
    PASSWORD,
    PINCODE
}
