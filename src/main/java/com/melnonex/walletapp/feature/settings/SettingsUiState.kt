/*
 * Holds Compose-observable state for the settings screen: visibility flags for its dialogs,
 * temporary bytes, a password and a deletion reason, and an integer selector for the NFC password
 * dialog. Every property is backed by snapshot state, so composables that read it recompose when
 * it changes. Dialog flags and temporary data are cleared by two separate reset methods.
 * hasAnyDialogOpen folds every flag, including the NFC selector, into one check.
 */
package com.melnonex.walletapp.feature.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Объединенное состояние UI для SettingsScreen
 */
class SettingsUiState {
	// Dialog visibility states
	var showDialogLogOut by mutableStateOf(false)
	var showDialogDelete by mutableStateOf(false)
	var showImportDialog by mutableStateOf(false)
	var showExportDialog by mutableStateOf(false)
	var showDeletionSuccessDialog by mutableStateOf(false)
	var showProcessSuccessDialog by mutableStateOf(false)

	// Data states
	var tempBytes by mutableStateOf<ByteArray?>(null)
	var tempPassword by mutableStateOf<String?>(null)
	var deleteReason by mutableStateOf("")

	// NFC dialog states
	var showDisableNfcDialog by mutableStateOf(false)
	var showEnableNfcWarningDialog by mutableStateOf(false)
	/**
	 * Zero means no NFC password dialog. isNFCDialogActive treats only positive values as open, so
	 * a negative value also reads as closed.
	 */
	var showNFCPasswordDialog by mutableIntStateOf(0) // 0 = none

	// Reset all dialogs
	fun resetDialogs() {
		showDialogLogOut = false
		showDialogDelete = false
		showImportDialog = false
		showExportDialog = false
		showDeletionSuccessDialog = false
		showProcessSuccessDialog = false
		showDisableNfcDialog = false
		showEnableNfcWarningDialog = false
		showNFCPasswordDialog = 0
	}

	// Reset all temporary data
	fun resetTempData() {
		tempBytes = null
		tempPassword = null
		deleteReason = ""
	}

	// Helper methods for cleaner API
	fun openLogoutDialog() { showDialogLogOut = true }
	fun openDeleteDialog() { showDialogDelete = true }
	fun openImportDialog() { showImportDialog = true }
	fun openExportDialog() { showExportDialog = true }
	fun setNFCPasswordDialog(type: Int) { showNFCPasswordDialog = type }

	// Validation helpers
	fun hasValidTempBytes(): Boolean = tempBytes?.isNotEmpty() == true
	fun isNFCDialogActive(): Boolean = showNFCPasswordDialog > 0

	// State helpers
	fun hasAnyDialogOpen(): Boolean = showDialogLogOut || showDialogDelete || showImportDialog ||
			showExportDialog || showDeletionSuccessDialog || showProcessSuccessDialog ||
			showDisableNfcDialog || showEnableNfcWarningDialog || isNFCDialogActive()
}
