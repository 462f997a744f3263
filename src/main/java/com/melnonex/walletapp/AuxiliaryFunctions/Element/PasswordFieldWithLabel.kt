/*
 * A password field whose text is held by the caller: each edit goes out through onPasswordChange
 * and comes back as password. Only the show/hide toggle is local, switched by the trailing icon.
 * The keyboard is set for password input with a Done action that calls onDone.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * A password field labelled "password"; the eye icon shows or hides what is typed, Done calls
 * onDone.
 */
@Composable
fun PasswordFieldWithLabel(
    password: String,
    onPasswordChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDone: () -> Unit = {}
) {
    // visible starts false, so the text is masked when first shown. It is remembered per call
    // site, and the caller can neither read nor set it.
    var visible by remember { mutableStateOf(false) }
    // The field is single-line. Done only runs onDone, which does nothing unless the caller passes
    // one.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        modifier = modifier,
        label = ComposableSingletonsPasswordFieldWithLabelKt.passwordNameLabel,
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // The icon tracks visible: the visibility_off drawable while the text is shown,
                // and the visibility drawable while it is masked.
                Icon(
                    painter = painterResource(if (visible) R.drawable.ic_baseline_visibility_off_24 else R.drawable.ic_baseline_visibility_24),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        shape = newRoundedShape
    )
}
