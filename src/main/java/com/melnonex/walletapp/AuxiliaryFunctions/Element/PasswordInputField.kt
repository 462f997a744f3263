/*
 * Keeps the typed password in local Compose state and passes it on when the user submits. The
 * keyboard Done action and the button both send the same current text, so the caller gets one kind
 * of event whatever the trigger. The field starts empty on first composition. It keeps its text
 * across recompositions but loses it when this composable leaves the composition.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * Password entry of the unlock screens: the button (or Done) hands the typed password to
 * onPasswordEntered, which checks it.
 */
@Composable
fun PasswordInputField(onPasswordEntered: (String) -> Unit) {
    // remember keeps the text across recompositions. The field reports each edit through
    // onPasswordChange, and this state feeds it back, so the text changes only through that
    // callback.
    var password by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingColumn),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.enterPassword),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        // onDone reads password when it fires, so it sends the latest text, just as the button
        // does. An empty string is passed on unchanged; nothing is checked here.
        PasswordFieldWithLabel(
            password = password,
            onPasswordChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            onDone = { onPasswordEntered(password) }
        )
        Button(
            onClick = { onPasswordEntered(password) },
            modifier = Modifier.fillMaxWidth(),
            shape = newRoundedShape
        ) {
            Text(text = stringResource(R.string.accept), fontWeight = FontWeight.Bold)
        }
    }
}
