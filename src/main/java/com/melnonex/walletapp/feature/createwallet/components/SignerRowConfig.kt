package com.melnonex.walletapp.feature.createwallet.components

/**
 * Texts of a signer row: the key field's placeholder and the buttons' content descriptions.
 */
object SignerRowConfig {
    const val LABEL = "Public key (0x...)"
    const val QR_SCANNER_CONTENT_DESCRIPTION = "Scan QR"
    const val SIGNER_ICON_CONTENT_DESCRIPTION = "Choose signer"
    const val DELETE_BUTTON_CONTENT_DESCRIPTION = "Delete signer"
    const val ADD_BUTTON_CONTENT_DESCRIPTION = "Add signer"
}
