/*
 * Renders a full-width, single-line outlined text field with two icon buttons in its trailing
 * slot. One button shows the qr_code_scanner drawable and calls onClick; the other shows the
 * wallet drawable and calls onOpenWalletAddressesBottomSheet. The caller owns the text: it passes
 * value in and receives each edit through onValueChange, so the field shows only what the caller
 * passes back. Keyboard options and actions pass through unchanged. Colors come from the current
 * MaterialTheme, and the indicator lines are transparent, so newRoundedShape alone outlines the
 * field.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The icon callbacks are separate from onValueChange, so tapping either icon leaves the text
 * unchanged unless the caller updates value itself.
 */
@Composable
fun CustomOutlinedTextFieldWithTwoIcon(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    onClick: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onOpenWalletAddressesBottomSheet: () -> Unit
) {
    // With singleLine set, Enter does not insert a newline, so the IME action from keyboardOptions
    // and keyboardActions is how the user submits.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = {
            Text(placeholder, color = Color.Gray, fontWeight = FontWeight.Normal)
        },
        trailingIcon = {
            // Read here, so the icon lambdas capture it and the compiler makes no singleton class that
            // would clash with the hand-written one
            val dark = isSystemInDarkTheme()
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the first button calls only onClick, and nothing here changes the
                // field's value.
                IconButton(onClick = { onClick() }) {
                    // Because dark is read inside the trailing lambda, a change of system theme
                    // recomposes the icons and picks the branch again; each branch draws its image
                    // at 18 dp inside the IconButton's touch area.
                    if (!dark) {
                        Image(
                            painter = painterResource(id = R.drawable.qr_code_scanner),
                            contentDescription = "ic",
                            Modifier
                                .size(18.dp)
                                .padding(0.dp)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.qr_code_scanner),
                            contentDescription = "ic",
                            Modifier
                                .size(18.dp)
                                .padding(0.dp)
                        )
                    }
                }
                // Tapping the second button calls only onOpenWalletAddressesBottomSheet, so
                // showing the sheet is left to the caller.
                IconButton(onClick = { onOpenWalletAddressesBottomSheet() }) {
                    // The same dark flag is used here, so both buttons always take the same
                    // branch.
                    if (!dark) {
                        Image(
                            painter = painterResource(id = R.drawable.wallet),
                            contentDescription = "ic",
                            Modifier
                                .size(18.dp)
                                .padding(0.dp)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.wallet),
                            contentDescription = "ic",
                            Modifier
                                .size(18.dp)
                                .padding(0.dp)
                        )
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        shape = newRoundedShape,
        singleLine = true,
        maxLines = 1,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedIndicatorColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
        ),
    )
}
