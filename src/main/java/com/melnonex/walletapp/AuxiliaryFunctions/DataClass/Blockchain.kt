package com.melnonex.walletapp.AuxiliaryFunctions.DataClass

// List data | DataClass for blockchains
data class Blockchain(
    val id: Int,
    val name: String
)
