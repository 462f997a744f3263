package com.melnonex.walletapp.AuxiliaryFunctions.SealedClass

// Pages of the signer mode pager
sealed class SignerModePager {
    data object History : SignerModePager()
    data object Requests : SignerModePager()
    data object Settings : SignerModePager()
}
