package com.melnonex.walletapp.AuxiliaryFunctions.ENUM

// Kind of a settings.json item: a switch (handleSettingChange) or a button (handleSettingClick)
enum class ElementType {
    SWITCH, BUTTON
}
