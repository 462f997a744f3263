/*
 * Builds the app's dialogs on one private AlertDialog frame. BaseDialog draws nothing while show
 * is false. PasswordDialog adds one text field, and NewPasswordDialog adds two fields and runs
 * checkPasswordsMatch before confirming. Each public dialog only picks one of these bases and
 * passes its own fixed title, button and hint content, so a change to a base reaches every dialog
 * built on it. The typed text lives in state remembered by the bases.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletons_DialogsKt as L
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.checkPasswordsMatch
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The dialogs' common frame: nothing while show is false; a dismiss request calls onDismiss.
 */
@Composable
private fun BaseDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    title: @Composable () -> Unit,
    confirmText: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    dismissText: (@Composable RowScope.() -> Unit)? = null,
    text: (@Composable () -> Unit)? = null
) {
    // Hiding works by returning before AlertDialog. Callers keep this composable in place and
    // switch show.
    if (!show) return
    // The dismiss button appears only when dismissText is given. That button, a tap outside the
    // dialog and the back action all call onDismiss. The confirm button calls only onConfirm and
    // does not close the dialog, so closing after a confirm is up to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm, content = confirmText) },
        dismissButton = dismissText?.let { { TextButton(onClick = onDismiss, content = it) } },
        title = title,
        text = text,
        shape = newRoundedShape,
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    )
}

// One text field; secret hides what is typed
@Composable
private fun DialogField(value: String, onValueChange: (String) -> Unit, hint: @Composable () -> Unit, secret: Boolean = true) {
    // singleLine follows secret. A masked field stays on one line, and a plain one, such as the
    // delete reason, can wrap onto several lines.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = hint,
        singleLine = secret,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        shape = newRoundedShape
    )
}

/**
 * A password typed twice; accept hands it on only when both match and are not empty, otherwise
 * PasswordAlertDialog tells the user.
 */
@Composable
private fun NewPasswordDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    title: @Composable () -> Unit,
    confirmText: @Composable RowScope.() -> Unit,
    dismissText: @Composable RowScope.() -> Unit,
    hint: @Composable () -> Unit,
    repeatHint: @Composable () -> Unit
) {
    // The fields and the mismatch flag are remembered here, before BaseDialog's show check. They
    // stay in composition while the dialog is hidden, so a dialog shown again still holds the
    // earlier text.
    var password by remember { mutableStateOf("") }
    var repeat by remember { mutableStateOf("") }
    var showMismatch by remember { mutableStateOf(false) }
    BaseDialog(show, onDismiss, title, confirmText, {
        // When checkPasswordsMatch returns false, the dialog stays open with its text and the
        // alert is drawn on top.
        if (checkPasswordsMatch(password, repeat)) onConfirm(password) else showMismatch = true
    }, dismissText) {
        Column {
            DialogField(password, { password = it }, hint)
            DialogField(repeat, { repeat = it }, repeatHint)
        }
    }
    // PasswordAlertDialog sits outside BaseDialog, so only showMismatch controls it. Its callback
    // clears the flag.
    if (showMismatch) {
        PasswordAlertDialog(stringResource(R.string.passwords_not_match)) { showMismatch = false }
    }
}

// One field (a password unless secret is false); accept hands what is typed on
@Composable
private fun PasswordDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    title: @Composable () -> Unit,
    confirmText: @Composable RowScope.() -> Unit,
    dismissText: @Composable RowScope.() -> Unit,
    hint: @Composable () -> Unit,
    secret: Boolean = true
) {
    var password by remember { mutableStateOf("") }
    // The text is handed on without any check, even when empty. Validating it is left to the
    // caller.
    BaseDialog(show, onDismiss, title, confirmText, { onConfirm(password) }, dismissText) {
        DialogField(password, { password = it }, hint, secret)
    }
}

@Composable
fun ImportDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit, show: Boolean) {
    // Key import asks for a single masked password.
    PasswordDialog(show, onDismiss, onConfirm, L.importTitle, L.importAccept, L.importCancel, L.importPasswordHint)
}

@Composable
fun ExportDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit, show: Boolean) {
    // Export uses the two-field base, so onConfirm only ever gets a password that passed the match
    // check.
    NewPasswordDialog(show, onDismiss, onConfirm, L.exportTitle, L.exportAccept, L.exportCancel, L.exportPasswordHint, L.exportRepeatHint)
}

@Composable
fun CreateNfcCardPasswordDialog(onDismiss: () -> Unit, onCreateCard: (String) -> Unit, show: Boolean) {
    // Card creation also uses the two-field check before onCreateCard is called.
    NewPasswordDialog(show, onDismiss, onCreateCard, L.createNfcCardTitle, L.createNfcCardAccept, L.createNfcCardCancel, L.createNfcCardPasswordHint, L.createNfcCardRepeatHint)
}

@Composable
fun ImportNfcCardDialog(onDismiss: () -> Unit, onImportCard: (String) -> Unit, show: Boolean) {
    // Card import takes one masked password, with no check.
    PasswordDialog(show, onDismiss, onImportCard, L.importNfcCardTitle, L.importNfcCardAccept, L.importNfcCardCancel, L.importNfcCardPasswordHint)
}

// The reason is free text sent with the deletion request
@Composable
fun DeleteAccountDialog(onDismiss: () -> Unit, onConfirmDelete: (String) -> Unit, show: Boolean) {
    // This uses the same single-field base as the password dialogs, with the field unmasked.
    PasswordDialog(show, onDismiss, onConfirmDelete, L.deleteAccountTitle, L.deleteAccountAccept, L.deleteAccountCancel, L.deleteReasonHint, secret = false)
}

@Composable
fun LogoutDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, show: Boolean) {
    // Logout has no fields. Cancel and dismissing both call onDismiss, and only the accept button
    // calls onConfirm.
    BaseDialog(show, onDismiss, L.logoutTitle, L.logoutAccept, onConfirm, L.logoutCancel)
}

@Composable
fun DeletionSuccessDialog(onDismiss: () -> Unit, show: Boolean) {
    // The OK button and dismissing both call onDismiss, so this dialog has a single outcome.
    BaseDialog(show, onDismiss, L.deletionSuccessTitle, L.deletionSuccessOk, onDismiss)
}

@Composable
fun ProcessSuccessDialog(onDismiss: () -> Unit, show: Boolean) {
    // This works like the deletion notice and also shows body text below the title.
    BaseDialog(show, onDismiss, L.processSuccessTitle, L.processSuccessOk, onDismiss, text = L.processSuccessText)
}
