/*
 * Two Compose dialogs for an NFC exchange: one shown while waiting for the connection, one
 * reporting its outcome. Both render nothing unless showDialog is true, so the caller holds the
 * visibility state and must clear it, usually from onDismiss. In each dialog, the outside or back
 * dismissal and the single button call the same onDismiss callback. The result dialog derives its
 * icon, tint, title and text colors from the integer success code, treating 1, 2 and any other
 * value as three cases.
 */
package com.melnonex.walletapp.feature.nfc

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssistantPhoto
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

/**
 * Composable-диалог ожидания NFC события для соединения.
 */
@Composable
fun NFCWaitingDialog(
    onDismiss: () -> Unit,
    showDialog: Boolean,
) {
    // With showDialog false nothing is emitted, so the dialog is hidden by recomposing with false,
    // not by the dialog closing itself.
    if (showDialog) {
        // The progress indicator gets no progress value, so it spins with no end until the caller
        // hides the dialog.
        AlertDialog(
            onDismissRequest = onDismiss,
            icon = {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp
                )
            },
            title = {
                Text(
                    text = stringResource(R.string.nfc_waiting_title),
                    style = MaterialTheme.typography.titleMedium
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.nfc_waiting_message),
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    // The cancel action sits in the confirm slot because no dismiss button is
                    // given, and it calls the same onDismiss as a tap outside.
                    Text(stringResource(R.string.cancel))
                }
            },
            containerColor = MaterialTheme.colorScheme.surface,
        )
    }
}

/**
 * Composable-диалог результата соединения.
 * 1. Прочитали данные и подключились - 1 (успех)
 * 2. Не прочитали данные и не подключились - 2 (кринж транзакция)
 * 3. Ошибка подключения - иное значение (ошибка)
 */
@Composable
fun NFCResultDialog(
    success: Int,
    message: String,
    onDismiss: () -> Unit,
    showDialog: Boolean,
) {
    // The message is shown exactly as passed, so the caller supplies any localized text;
    // visibility follows the same rule as the waiting dialog.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    // Only code 1 gets the fixed OK color; code 2 and every other code share the
                    // theme primary color.
                    Text(
                        text = stringResource(R.string.ok),
                        color = if (success == 1)
                            Color(0xFF4CAF50) else MaterialTheme.colorScheme.primary
                    )
                }
            },
            icon = {
                Icon(
                    imageVector = when (success) {
                        // For example, success = 2 gives the AssistantPhoto icon with its own
                        // fixed tint and the attention title, but its title and message still use
                        // the theme error color. success = 0 gets the Error icon, the error tint
                        // and the nfc_error title.
                        1 -> Icons.Default.CheckCircle
                        // Every other value is an error: error icon, error tint and error title.
                        2 -> Icons.Default.AssistantPhoto
                        else -> Icons.Default.Error
                    },
                    contentDescription = null,
                    tint = if (success == 1) Color(0xFF4CAF50)
                    else if (success != 2) MaterialTheme.colorScheme.error
                    else Color(0xFF0F0888)
                )
            },
            title = {
                Text(
                    text = stringResource(
                        if (success == 1) R.string.nfc_success
                        else if (success == 2) R.string.attention
                        else R.string.nfc_error
                    ),
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    color = if (success == 1) Color(0xFF4CAF50)
                    else MaterialTheme.colorScheme.error
                )
            },
            text = {
                Text(
                    text = message,
                    fontSize = 16.sp,
                    color = if (success == 1) Color(0xFF4CAF50)
                    else MaterialTheme.colorScheme.error
                )
            },
            containerColor = MaterialTheme.colorScheme.surface,
        )
    }
}
