package com.melnonex.walletapp.feature.registration

import android.content.Context
import androidx.core.content.edit
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.WalletUtils

object KeyHelper {
    // The passphrase of the restore path (Write.kt), so a restored phrase gives the created key
    private const val PASSPHRASE = "We are such stuff as dreams are made on"

    /**
     * Derives the key pair from the phrase and stores both keys as the restore path does.
     * Returns null when no key could be derived.
     */
    fun deriveKeysFromMnemonic(mnemonic: String, ps: PasswordStorageHelper): ECKeyPair? = try {
        val keyPair = WalletUtils.loadBip39Credentials(PASSPHRASE, mnemonic).ecKeyPair
        savePrivateKeyBytes(ps, keyPair.privateKey)
        ps.setData("MyPublicKey", keyPair.publicKey.toByteArray())
        keyPair
    } catch (e: Exception) {
        null
    }
}

// Registration flags, in the preferences file that logout and account deletion reset
object PrefsHelper {
    const val PREFS = "com.melnonex.h2k.PREFS"

    // Read at start by hasVisitedApp
    fun setRegistered(context: Context, registered: Boolean) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit { putBoolean("VisitedApp", registered) }

    fun setBackupComplete(context: Context, complete: Boolean) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit { putBoolean("BackupComplete", complete) }
}
