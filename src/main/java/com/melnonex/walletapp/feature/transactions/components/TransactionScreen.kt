package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.topRoundedShape

// The lambdas come from `ComposableSingletons$TransactionScreenKt`; the ones here all capture,
// so the compiler makes no class of that name for this file.

// Asks before the transfer proposal is sent
@Composable
fun TransactionConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, content = `ComposableSingletons$TransactionScreenKt`.acceptText)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = `ComposableSingletons$TransactionScreenKt`.cancelText)
        },
        title = `ComposableSingletons$TransactionScreenKt`.confirmTitle,
        text = `ComposableSingletons$TransactionScreenKt`.confirmText,
        shape = newRoundedShape,
        containerColor = MaterialTheme.colorScheme.surface
    )
}

// A picker sheet (the address book of the recipient field)
@Composable
fun TransactionBottomSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = topRoundedShape,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = `ComposableSingletons$TransactionScreenKt`.dragHandle,
        content = content
    )
}
