/*
 * Shows an error dialog with a message the caller provides. The dialog keeps no visibility state
 * of its own, so it closes only when the caller stops composing it after onDismiss runs. Both the
 * confirm button and a dismiss request call onDismiss.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsPasswordAlertDialogKt.passwordAlertOkButton as passwordAlertConfirmContent
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsPasswordAlertDialogKt.errorPasswordText as passwordAlertTitleContent

@Composable
fun PasswordAlertDialog(message: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = { passwordAlertConfirmContent(this) })
        },
        title = { passwordAlertTitleContent() },
        text = {
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Light
            )
        },
        shape = newRoundedShape
    )
}
