/*
 * Click handler for the seed-phrase confirmation step that chooses one of three outcomes from
 * shared Compose state and the registration view model. When the phrase is flagged as both saved
 * and sent, it derives key material from the mnemonic, writes the private and public key bytes to
 * password storage, inserts a signer row and navigates to the "App" route. Otherwise it advances
 * through onNextClick when the words state allows it, and in the remaining case it raises the
 * dialog flag.
 */
package com.melnonex.walletapp.feature.registration

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr
import org.web3j.crypto.WalletUtils

class ConfirmSeedPhraseClick(
    private val mnemonic: String,
    private val passwordStorage: PasswordStorageHelper,
    private val appViewModel: AppViewModel,
    private val context: Context,
    private val navHostController: NavHostController,
    private val onNextClick: (Boolean) -> Unit,
    private val isPhraseSavedDelegate: MutableState<Boolean>,
    private val registrationViewModel: RegistrationViewModel,
    private val showWordsDelegate: MutableState<Boolean>,
    private val showDialogDelegate: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Both checks must pass; if either fails, control moves to the words check, and if that
        // fails too the dialog flag is set.
        if (isPhraseSaved(isPhraseSavedDelegate) && isPhraseSent(registrationViewModel)) {
            // Derive the key pair from the mnemonic and store it before entering the app
            val credentials = WalletUtils.loadBip39Credentials("We are such stuff as dreams are made on", mnemonic)
            // BigInteger.toByteArray returns a two's-complement form, so the stored array length
            // can vary by a leading sign byte.
            passwordStorage.setData("MyPrivateKey", credentials.ecKeyPair.privateKey.toByteArray())
            passwordStorage.setData("MyPublicKey", credentials.ecKeyPair.publicKey.toByteArray())

            appViewModel.insertSigner(
                Signer(
                    context.getString(R.string.current_public_key),
                    "",
                    "",
                    1,
                    GetMyAddr(context),
                    true
                )
            )

            navHostController.navigate("App")
        } else if (isShowWords(showWordsDelegate)) {
            onNextClick(true)
        } else {
            setShowDialog(showDialogDelegate, true)
        }
    }
}
