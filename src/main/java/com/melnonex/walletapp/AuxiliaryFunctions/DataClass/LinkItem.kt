package com.melnonex.walletapp.AuxiliaryFunctions.DataClass

// listData Data class for links entries
data class LinkItem(val text: String, val url: String, val instruction: String)
