package com.melnonex.walletapp.AuxiliaryFunctions.ENUM

// How the user unlocks the app (stored by SettingsViewModel as the constant's name)
enum class AuthMethod {
    PASSWORD, PINCODE
}
