/*
 * Renders the settings screen's modal dialogs, each one gated by a flag in SettingsUiState or by
 * one of the two NFC booleans passed in. Most dismiss callbacks clear their own flag directly on
 * uiState. Confirm callbacks hand off to SettingsActions or launch one of the two file pickers.
 * The export path reads the stored private key before showing anything, and the NFC password path
 * picks its dialog from myNFC.isNFCOperational(). The checks are independent, so if several flags
 * are true at once, every matching dialog composes in the order written.
 */
package com.melnonex.walletapp.feature.settings.components

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.CreateNfcCardPasswordDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.DeleteAccountDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.DeletionSuccessDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ExportDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ImportDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ImportNfcCardDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.LogoutDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ProcessSuccessDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.DisableNfcConfirmationDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.EnableNfcWarningDialog
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.feature.nfc.NFCResultDialog
import com.melnonex.walletapp.feature.nfc.NFCWaitingDialog
import com.melnonex.walletapp.feature.settings.SettingsUiState
import com.melnonex.walletapp.ui.theme.NewRoundedShape

@Composable
fun SettingsDialogs(
    uiState: SettingsUiState,
    viewModel: AppViewModel,
    settingsActions: SettingsActions,
    showNFCWaiting: Boolean,
    showNFCResult: Boolean,
    keyExportFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    keyImportFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val context = LocalContext.current
    // A new helper is built on each recomposition and is read only in the export branch.
    val ps = PasswordStorageHelper(context)

    // 1. Logout Dialog
    if (uiState.showDialogLogOut) {
        // Confirm does not clear showDialogLogOut here, so closing after logout rests on
        // settingsActions.logout.
        LogoutDialog(
            onDismiss = { uiState.showDialogLogOut = false },
            onConfirm = { settingsActions.logout() },
            show = uiState.showDialogLogOut
        )
    }

    // 2. Account Deletion Dialog
    if (uiState.showDialogDelete) {
        DeleteAccountDialog(
            onDismiss = { uiState.showDialogDelete = false },
            onConfirmDelete = { reason ->
                settingsActions.deleteAccount(reason)
            },
            show = uiState.showDialogDelete
        )
    }

    // 3. Deletion Success
    if (uiState.showDeletionSuccessDialog) {
        // Both success dialogs send dismissal through SettingsActions instead of clearing their
        // flag here.
        DeletionSuccessDialog(
            onDismiss = { settingsActions.handleDeletionSuccess() },
            show = uiState.showDeletionSuccessDialog
        )
    }

    // 4. Process Success
    if (uiState.showProcessSuccessDialog) {
        ProcessSuccessDialog(
            onDismiss = { settingsActions.handleProcessSuccess() },
            show = uiState.showProcessSuccessDialog
        )
    }

    // 5. Import Dialog
    if (uiState.showImportDialog && uiState.tempBytes != null) {
        // The dialog also needs tempBytes, so a true showImportDialog with null bytes shows
        // nothing and leaves the flag set. Dismissing also clears the view model's importing-key
        // state.
        ImportDialog(
            onDismiss = { 
                uiState.showImportDialog = false
                viewModel.setImportingKey(false)
            },
            onConfirm = { password ->
                settingsActions.processImportWithPassword(password)
            },
            show = uiState.showImportDialog
        )
    }

    // 6. Export Dialog
    if (uiState.showExportDialog) {
        // The export dialog is offered only when a non-empty key is stored under this name.
        // Otherwise the else branch resets the flag during composition, so the request is dropped
        // with no dialog.
        val privKey = ps.getData("MyPrivateKey")
        if (privKey != null && privKey.isNotEmpty()) {
            // On confirm, the password is kept in tempPassword and the dialog is closed before the
            // export picker is launched with the intent built by launchExportFilePicker.
            ExportDialog(
                onDismiss = { uiState.showExportDialog = false },
                onConfirm = { password ->
                    uiState.tempPassword = password
                    uiState.showExportDialog = false
                    keyExportFilePicker.launch(settingsActions.launchExportFilePicker())
                },
                show = uiState.showExportDialog
            )
        } else {
            uiState.showExportDialog = false
        }
    }

    // 7. NFC Dialogs
    if (showNFCWaiting) {
        // Dismissing while waiting closes the dialog and calls the full reset on myNFC, whereas
        // the result dialog below calls softReset.
        NFCWaitingDialog(
            onDismiss = { 
                viewModel.myNFC.setWaitingDialogState(false)
                viewModel.myNFC.reset()
            },
            showDialog = true
        )
    }

    if (showNFCResult) {
        // Success and message are read from myNFC at composition time.
        NFCResultDialog(
            success = viewModel.myNFC.isSuccess,
            message = viewModel.myNFC.nfcMSG,
            onDismiss = { 
                viewModel.myNFC.setResultDialogState(false)
                viewModel.myNFC.softReset()
            },
            showDialog = true
        )
    }

    // 8. NFC Password Dialog
    if (uiState.showNFCPasswordDialog > 0) {
        // The value of isNFCOperational selects the dialog. Exactly 1 shows card creation, above 1
        // shows card import, and 0 or below shows nothing while showNFCPasswordDialog stays
        // positive. Both dialogs confirm through the same handleNfcPasswordConfirm, and both
        // dismiss by zeroing the flag and resetting myNFC.
        if (viewModel.myNFC.isNFCOperational() == 1) {
            CreateNfcCardPasswordDialog(
                onDismiss = { 
                    uiState.setNFCPasswordDialog(0)
                    viewModel.myNFC.reset()
                },
                onCreateCard = { password ->
                    settingsActions.handleNfcPasswordConfirm(password)
                },
                show = true
            )
        } else if (viewModel.myNFC.isNFCOperational() > 1) {
            ImportNfcCardDialog(
                onDismiss = { 
                    uiState.setNFCPasswordDialog(0)
                    viewModel.myNFC.reset()
                },
                onImportCard = { password ->
                    settingsActions.handleNfcPasswordConfirm(password)
                },
                show = true
            )
        }
    }

    // 9. Disable NFC Confirmation
    if (uiState.showDisableNfcDialog) {
        // Confirming runs handleNfcDisableConfirm first, then opens the import picker. Dismissing
        // discards the pending tempBytes and clears the importing-key state.
        DisableNfcConfirmationDialog(
            onDismiss = { 
                uiState.showDisableNfcDialog = false
                uiState.tempBytes = null
                viewModel.setImportingKey(false)
            },
            onConfirm = {
                settingsActions.handleNfcDisableConfirm()
                keyImportFilePicker.launch(settingsActions.launchImportFilePicker())
            },
            showDialog = uiState.showDisableNfcDialog
        )
    }

    // 10. Enable NFC Warning
    if (uiState.showEnableNfcWarningDialog) {
        // Dismissing only clears the flag. Confirm does not clear it here and defers wholly to
        // handleNfcEnableConfirm.
        EnableNfcWarningDialog(
            onDismiss = { 
                uiState.showEnableNfcWarningDialog = false
            },
            onConfirm = {
                settingsActions.handleNfcEnableConfirm()
            },
            showDialog = uiState.showEnableNfcWarningDialog
        )
    }
}
