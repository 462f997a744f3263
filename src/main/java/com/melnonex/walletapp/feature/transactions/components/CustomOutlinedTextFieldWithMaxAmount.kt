/*
 * Renders a full-width, single-line amount field with a MAX button. Typed text passes through a
 * regex filter before it reaches the caller's onValueChange, but the button hands maxAmount over
 * directly. The field keeps no state of its own and shows whatever value the caller passes back,
 * so the caller must store accepted text for edits to appear.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType

import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The regex is rebuilt on every keystroke from decimals. A decimals of zero or below allows digits
 * only, so with decimals = 0 the text "1." is dropped while "12" passes.
 */
@Composable
fun CustomOutlinedTextFieldWithMaxAmount(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    maxAmount: String,
    decimals: Int = 6,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Forwards only empty input or numbers with at most `decimals` fractional digits
    val filteredValueChange: (String) -> Unit = { newValue ->
        val pattern = if (decimals > 0) {
            "^\\d*\\.?\\d{0,$decimals}$".toRegex()
        } else {
            "^\\d+$".toRegex()
        }

        if (newValue.isEmpty() || newValue.matches(pattern)) {
            // Rejected text is simply not forwarded, so the field keeps showing the previous
            // value. With decimals = 6, "0.1234567" is dropped, while "12." and ".5" pass.
            onValueChange(newValue)
        }
    }

    // The indicator colors are transparent, so only the shape and container color mark the field's
    // edge. Text and container colors follow the theme's onSurface and surface in both focus
    // states.
    OutlinedTextField(
        value = value,
        onValueChange = filteredValueChange,
        placeholder = {
            Text(
                text = placeholder,
                color = Color.Gray,
                fontWeight = FontWeight.Normal
            )
        },
        trailingIcon = {
            // The MAX value goes straight to onValueChange without the filter, so it can have
            // more than `decimals` fractional digits. The label is the shared singleton's.
            TextButton(
                onClick = { onValueChange(maxAmount) },
                content = `ComposableSingletons$CustomOutlinedTextFieldWithMaxAmountKt`.maxLabel
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        modifier = Modifier.fillMaxWidth(),
        shape = newRoundedShape,
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}
