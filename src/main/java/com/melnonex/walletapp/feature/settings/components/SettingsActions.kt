/*
 * Carries out what the settings screen asks for. It writes toggles to the shared preferences and
 * routes on them, opens dialogs through the shared SettingsUiState, and clears stored secrets on
 * logout and after deletion. It also runs key export and import through the system document
 * picker. Import follows a fixed order: showImportKeyDialog either asks to disable the key card or
 * launches the picker, handleImportResult keeps the file bytes in uiState.tempBytes,
 * processImportAfterNfcDisabled chooses a path with or without a password, and
 * processImportWithPassword finishes the password path. Export writes only if uiState.tempPassword
 * was set before the picker result arrives.
 */
package com.melnonex.walletapp.feature.settings.components

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import androidx.navigation.NavHostController

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.Element
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.clearLocalKeys
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.processDecryptedKey
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.MainActivity
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.registration.PrefsHelper
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.SettingsUiState
import com.melnonex.walletapp.feature.settings.SettingsViewModel

import java.math.BigInteger

/**
 * Handles all settings-related actions like import, export, and deletion
 */
class SettingsActions(
    private val context: Context,
    private val viewModel: AppViewModel,
    private val settingsViewModel: SettingsViewModel,
    private val registrationViewModel: RegistrationViewModel,
    private val passwordStorageHelper: PasswordStorageHelper,
    private val sharedPreferences: SharedPreferences,
    private val navHostController: NavHostController,
    private val uiState: SettingsUiState,
) {
    /**
     * This stays null until setImportFilePicker runs. showImportKeyDialog launches it through a
     * safe call, so an import requested earlier only sets the importing flag.
     */
    private var importFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>? = null

    fun setImportFilePicker(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        importFilePicker = launcher
    }

    fun handleSettingChange(
        item: Element,
        newValue: Boolean,
        checkedState: MutableState<Boolean>,
        onChangePasswordClick: () -> Unit,
        onChangeLanguageClick: () -> Unit,
    ) {
        sharedPreferences.edit { putBoolean(item.prefsKey, newValue) }

        // The toggled value is written just above, so this read already sees the new value when
        // the toggled key is electronic_approval.
        val isElectronicApprovalEnabled =
            sharedPreferences.getBoolean("electronic_approval", false)

        when (item.prefsKey) {
            "electronic_approval" -> {
                // Goes to the signer route when the switch ends up on, and back to the main app
                // route when it ends up off.
                if (isElectronicApprovalEnabled) {
                    navHostController.navigate("SignerMode")
                } else {
                    navHostController.navigate("App")
                }
            }

            "advanced_user" -> {
                sharedPreferences.edit { putBoolean("advanced_user", newValue) }
                // Passes the same value to the view model, which controls whether test networks
                // are shown.
                settingsViewModel.updateShowTestNetworks(newValue)
            }

            "change_theme" -> {
                settingsViewModel.toggleTheme()
            }

            "use_key_card_to_sign" -> {
                // Turning the key card on only raises a warning dialog; its confirmation,
                // handleNfcEnableConfirm, also clears the local keys. Turning it off writes false
                // again, with no dialog.
                if (newValue) {
                    uiState.showEnableNfcWarningDialog = true
                } else {
                    // Disable NFC immediately without showing the disable dialog
                    sharedPreferences.edit { putBoolean("use_key_card_to_sign", false) }
                }
            }
        }
    }

    /**
     * Keys not listed here fall through and do nothing. Each key card entry sets an operating mode
     * on the NFC helper before it opens the password dialog. Initialisation passes 2 to the
     * dialog, while status and reset pass 1.
     */
    fun handleSettingClick(item: Element, onChangePasswordClick: () -> Unit, onChangeLanguageClick: () -> Unit) {
        when (item.prefsKey) {
            "export_secret_key" -> {
                showExportKeyDialog()
            }

            "import_secret_key" -> {
                showImportKeyDialog()
            }

            "logout_account" -> {
                uiState.openLogoutDialog()
            }

            "delete_account" -> {
                uiState.openDeleteDialog()
            }

            "key_card_status" -> {
                viewModel.myNFC.setNFCOperational(3)
                uiState.setNFCPasswordDialog(1)
            }

            "init_key_card" -> {
                viewModel.myNFC.setNFCOperational(1)
                uiState.setNFCPasswordDialog(2)
            }

            "reset_key_card" -> {
                viewModel.myNFC.setNFCOperational(2)
                uiState.setNFCPasswordDialog(1)
            }

            "change_password" -> {
                onChangePasswordClick()
            }

            "change_language" -> {
                onChangeLanguageClick()
            }

        }
    }

    /**
     * Clears the database and the four stored secrets, then resets the visited flag and three
     * settings switches. It saves state 0 in the registration view model and navigates to
     * Registration. The key card switch is not reset here.
     */
    fun logout() {
        viewModel.clearDataBase()
        passwordStorageHelper.remove("MyPublicKey")
        passwordStorageHelper.remove("MyPrivateKey")
        passwordStorageHelper.remove("MyPassword")
        passwordStorageHelper.remove("MyPin")

        val prefs = context.getSharedPreferences(PrefsHelper.PREFS, MODE_PRIVATE)
        val settingsPrefs =
            context.getSharedPreferences("settings_preferences", MODE_PRIVATE)

        prefs.edit { putBoolean("VisitedApp", false) }
        settingsPrefs.edit {
            putBoolean("electronic_approval", false)
            putBoolean("continuous_authorization", false)
            putBoolean("advanced_user", false)
        }
        registrationViewModel.saveState(0)
        navHostController.navigate("Registration")
    }

    /**
     * Asks the view model to delete the account and swaps the dialogs at once. Local data is wiped
     * only later, in handleDeletionSuccess, after the user confirms.
     */
    fun deleteAccount(reason: String) {
        viewModel.deleteMyAccount(reason)
        // Close the delete dialog and show success dialog
        uiState.showDialogDelete = false
        uiState.showDeletionSuccessDialog = true
    }

    /**
     * Called when user confirms deletion success dialog
     */
    fun handleDeletionSuccess() {
        uiState.showDeletionSuccessDialog = false

        // Clear account data
        viewModel.clearDataBase()
        // Unlike logout, this path resets only the visited flag. The settings switches and the
        // registration state are left as they are.
        passwordStorageHelper.remove("MyPublicKey")
        passwordStorageHelper.remove("MyPrivateKey")
        passwordStorageHelper.remove("MyPassword")
        passwordStorageHelper.remove("MyPin")

        (context as? Activity)?.finishAffinity()

        // Reset the visited flag and navigate to registration
        val prefs = context.getSharedPreferences(PrefsHelper.PREFS, MODE_PRIVATE)
        prefs.edit { putBoolean("VisitedApp", false) }

        navHostController.navigate("Registration")
    }

    private fun showExportKeyDialog() {
        uiState.openExportDialog()
    }

    private fun showImportKeyDialog() {
        // Mark that a key import is in progress
        viewModel.setImportingKey(true)
        val nfcEnabled = sharedPreferences.getBoolean("use_key_card_to_sign", false)
        if (nfcEnabled) {
            // Warn user and disable NFC before import
            uiState.showDisableNfcDialog = true
        } else {
            // The intent is built again on each launch, and building it also turns off background
            // watching in MainApplication.
            importFilePicker?.launch(launchImportFilePicker())
        }
    }

    /**
     * Allows every MIME type, so the file's content, checked in processImportAfterNfcDisabled,
     * decides whether it is accepted. Building the intent also calls
     * setNeedToWatchBackground(false) on the application object.
     */
    fun launchImportFilePicker(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // get all potential files and filter later
            type = "*/*"
        }.also {
            (context.applicationContext as MainApplication).setNeedToWatchBackground(false)
        }
    }

    fun launchExportFilePicker(): Intent {
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)

            val fileName = "MelnonexKeys.sfn"
            putExtra(Intent.EXTRA_TITLE, fileName)

            // Any file type
            type = "*/*"

            // Allowed MIME types
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream"))
        }.also {
            (context.applicationContext as MainApplication).setNeedToWatchBackground(false)
        }
    }

    /**
     * Handle export file result - writes encrypted data to file
     */
    fun handleExportResult(result: ActivityResult) {
        // Nothing is written unless the picker returned OK and a password was stored earlier. A
        // cancelled picker leaves uiState.tempPassword in place.
        if (result.resultCode == Activity.RESULT_OK && uiState.tempPassword != null) {
            result.data?.data?.let { uri ->
                val outputStream = context.contentResolver.openOutputStream(uri)!!
                val privateKey = passwordStorageHelper.getData("MyPrivateKey")
                // The stored private key bytes are read as an unsigned big-endian number and
                // written in decimal. For example, bytes 01 00 become "256", and leading zero
                // bytes do not survive this form.
                val privateKeyStr = BigInteger(1, privateKey).toString()

                // The decimal text is encrypted with the temporary password before it reaches the
                // file.
                val encryptedData = MELNONEXCrypt.encrypt(
                    privateKeyStr.toByteArray(Charsets.UTF_8),
                    uiState.tempPassword!!
                )

                outputStream.write(encryptedData)
                outputStream.flush()
                outputStream.close()

                // The success toast reuses the AppCompat "done" string resource.
                Toast.makeText(context, androidx.appcompat.R.string.abc_action_mode_done, Toast.LENGTH_SHORT).show()
                // Clear temp password after successful export
                uiState.tempPassword = null
            }
        }
    }

    /**
     * Reads the whole chosen file into memory. A cancelled picker does nothing, and an empty file
     * stops with a toast; in both cases the importing flag set by showImportKeyDialog stays on.
     */
    fun handleImportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                // make read all bytes from the file, as it will be used to determine file encryption as well
                val input = context.contentResolver.openInputStream(uri)!!
                val fileBytes = input.readBytes()
                input.close()

                if (fileBytes.isEmpty()) {
                    Toast.makeText(context, R.string.empty_file, Toast.LENGTH_SHORT).show()
                    return
                }

                // Save bytes for later processing after NFC disable check
                uiState.tempBytes = fileBytes

                // Now handle the decryption and import logic
                processImportAfterNfcDisabled()
            }
        }
    }

    /**
     * Continue processing import after NFC is disabled (or was already disabled)
     */
    fun processImportAfterNfcDisabled() {
        // Files of 5 bytes or fewer are refused.
        // A null buffer returns silently without clearing the importing flag.
        if (uiState.tempBytes == null || uiState.tempBytes!!.size <= 5) {
            if (uiState.tempBytes != null) {
                Toast.makeText(context, R.string.invalid_file_format, Toast.LENGTH_SHORT).show()
                viewModel.setImportingKey(false)
            }
            return
        }

        // Up to the first eight bytes are read as text in the platform charset. Because of the
        // check above, a 6- or 7-byte file gives a shorter string and always takes the path
        // without a password.
        val fileHeader = String(uiState.tempBytes!!.take(8).toByteArray())
        // A "MELNONEX" header sends the file to the password dialog. Any other content is decrypted
        // without a password.
        if (fileHeader == "MELNONEX") {
            // The bytes stay in uiState.tempBytes so that processImportWithPassword can use them
            // once the user enters a password.
            uiState.openImportDialog()
        } else {
            try {
                // This decrypt takes no password. Any exception in this block, including one from
                // processDecryptedKey, shows the wrong-key toast and clears the importing flag.
                val decryptedData = MELNONEXCrypt.decrypt(uiState.tempBytes!!)
                val decryptedText = String(decryptedData)
                // When processDecryptedKey returns false, no dialog opens and the importing flag
                // stays set.
                if (processDecryptedKey(decryptedText, context, viewModel, passwordStorageHelper)) {
                    uiState.showProcessSuccessDialog = true
                    viewModel.setImportingKey(false)
                }
            } catch (e: Exception) {
                Toast.makeText(context, R.string.wrong_key, Toast.LENGTH_SHORT).show()
                viewModel.setImportingKey(false)
            }
        }
    }

    /**
     * Uses the bytes left in uiState.tempBytes, so it must follow processImportAfterNfcDisabled
     * choosing the password path. A wrong password throws: the toast appears, the import dialog
     * stays open for another try, and the flag stays set. Otherwise the dialog closes whether or
     * not processDecryptedKey accepted the key.
     */
    fun processImportWithPassword(password: String) {
        try {
            val decryptedData = MELNONEXCrypt.decrypt(uiState.tempBytes!!, password)
            val decryptedText = String(decryptedData)

            if (processDecryptedKey(decryptedText, context, viewModel, passwordStorageHelper)) {
                uiState.showProcessSuccessDialog = true
                viewModel.setImportingKey(false)
            }

            uiState.showImportDialog = false
        } catch (e: Exception) {
            Toast.makeText(context, R.string.wrong_password, Toast.LENGTH_SHORT).show()
        }
    }

    fun handleProcessSuccess() {
        uiState.showProcessSuccessDialog = false
        viewModel.setImportingKey(false)
        // Restart activity
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets startActivity work when context is not an Activity. CLEAR_TOP removes any
        // activities that sit above an existing MainActivity in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * Handle NFC disable confirmation
     */
    fun handleNfcDisableConfirm() {
        // Update preference + clear local keys
        sharedPreferences.edit { putBoolean("use_key_card_to_sign", false) }
        // The switch is written off before local keys are cleared. This method does not itself
        // launch the import picker.
        clearLocalKeys(context, viewModel)
        uiState.showDisableNfcDialog = false
    }

    /**
     * Handle NFC enable confirmation
     */
    fun handleNfcEnableConfirm() {
        // Enable NFC and clear any existing keys
        sharedPreferences.edit { putBoolean("use_key_card_to_sign", true) }
        // Writes true and clears local keys, even though handleSettingChange already wrote the
        // switch. The warning dialog closes last.
        clearLocalKeys(context, viewModel)
        uiState.showEnableNfcWarningDialog = false
    }

    /**
     * Handle NFC password confirmation
     */
    fun handleNfcPasswordConfirm(password: String) {
        // The key derived from the password goes to the NFC helper first. Only then does the
        // password dialog close (state 0) and the waiting dialog open, so the card operation
        // chosen in handleSettingClick finds its key already set.
        val key = MELNONEXCrypt.makeKeyFromPassword(password)
        viewModel.myNFC.pass = key
        uiState.setNFCPasswordDialog(0)
        viewModel.myNFC.setWaitingDialogState(true)
    }
}
