/*
 * Collects a password and its repetition in remembered state. The button and the second field's
 * done action both run the same onCreate lambda. Validation stops at the first failing rule and
 * puts a string resource id into alertMessage, which keeps PasswordAlertDialog on screen until it
 * is dismissed. On success the bytes are written, the auth method becomes PASSWORD and a toast
 * appears before navigation. The PIN choice writes nothing here; it only records PINCODE and calls
 * onPinClick.
 */
package com.melnonex.walletapp.feature.registration

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Element.PasswordAlertDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.PasswordFieldWithLabel
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.checkPasswordsMatch
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * The app password, typed twice, is stored as "MyPassword" (onPasswordCreated follows); or the
 * user chooses a PIN code instead (onPinClick opens the PIN page).
 */
@Composable
fun CreatePasswordScreen(
    onPasswordCreated: () -> Unit,
    onPinClick: () -> Unit,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {
    val context = LocalContext.current
    var password by remember { mutableStateOf("") }
    var repeated by remember { mutableStateOf("") }
    // This holds a string resource id rather than text, and null means no dialog. The id is
    // resolved with stringResource only when the dialog composes.
    var alertMessage by remember { mutableStateOf<Int?>(null) }

    val onCreate = {
        when {
            // Emptiness is checked first, so with both fields blank the user sees
            // password_required rather than a mismatch message.
            password.isEmpty() -> alertMessage = R.string.password_required
            // A non-empty password whose repetition differs, for example "abc" against "abd", sets
            // passwords_not_match. What counts as a match is decided by checkPasswordsMatch.
            !checkPasswordsMatch(password, repeated) -> alertMessage = R.string.passwords_not_match
            else -> {
                // Encoding explicitly as UTF-8 keeps the stored bytes of non-ASCII passwords
                // independent of the device's default charset.
                PasswordStorageHelper(context).setData("MyPassword", password.toByteArray(Charsets.UTF_8))
                // The auth method is recorded only after both checks pass and the password has
                // been written.
                settingsViewModel.setAuthMethod(AuthMethod.PASSWORD)
                Toast.makeText(context, R.string.password_saved, Toast.LENGTH_SHORT).show()
                onPasswordCreated()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingColumn),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.create_password_screen_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        Text(stringResource(R.string.enter_password_hint), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Light)
        PasswordFieldWithLabel(password, { password = it }, Modifier.fillMaxWidth())
        Text(stringResource(R.string.repeat_password), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Light)
        // onDone is wired to the same lambda, so the keyboard's done action validates and saves
        // exactly like the button.
        PasswordFieldWithLabel(repeated, { repeated = it }, Modifier.fillMaxWidth(), onDone = onCreate)
        Button(onClick = onCreate, modifier = Modifier.fillMaxWidth(), shape = newRoundedShape) {
            Text(stringResource(R.string.create_password))
        }
        // The PIN code replaces the password as the way to unlock
        TextButton(onClick = {
            settingsViewModel.setAuthMethod(AuthMethod.PINCODE)
            onPinClick()
        }) {
            Text(stringResource(R.string.using_pin_code))
        }
    }

    // The dialog composes over the column whenever an id is set. Dismissing it clears the id, so a
    // later failure can show the dialog again.
    alertMessage?.let {
        PasswordAlertDialog(message = stringResource(it), onDismiss = { alertMessage = null })
    }
}
