package com.melnonex.walletapp.AuxiliaryFunctions.ENUM

// Tiles of the home action grid
enum class Actions {
    Settings, QR, ShareMyAddress, Signers, CreateWallet, Send, Receive, SignHistory, BuyCrypto, TxHistory, Contacts
}
