/*
 * Sealed set of three singleton steps, so when-branches over them can be exhaustive.
 */
package com.melnonex.walletapp.feature.createwallet.model

sealed class CreateWalletStep {
    data object Name : CreateWalletStep()
    data object Network : CreateWalletStep()
    data object Signers : CreateWalletStep()
}
