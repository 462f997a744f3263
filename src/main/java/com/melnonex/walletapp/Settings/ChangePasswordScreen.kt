/*
 * Collects the current secret, then a new one and its confirmation. On the button tap it checks
 * the current one with verifyPin and the pair with checkPasswordsMatch, in that order, and reports
 * only the first failure as a toast. On success it stores the new secret's UTF-8 bytes under
 * "MyPassword" and saves the chosen AuthMethod in settingsViewModel. The switch decides both how
 * new input is filtered and which method is saved, while the error text for a wrong current secret
 * follows the method already stored.
 */
package com.melnonex.walletapp.Settings

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.BackPage
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.checkPasswordsMatch
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.verifyPin
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Asks for the current password or PIN, then the new one twice, and stores it as "MyPassword"
 * (read by AuthDialog and verifyPin). The switch picks a 4-digit PIN or a password as the method.
 */
@Composable
fun ChangePasswordScreen(onBack: () -> Unit, viewModel: AppViewModel, settingsViewModel: SettingsViewModel) {
    val context = LocalContext.current
    val authMethod by settingsViewModel.authMethod.observeAsState(AuthMethod.PINCODE)
    // Keyed on authMethod, so whenever the stored method changes (for example when the LiveData
    // first delivers) the switch resets to match it; a manual toggle lasts until then.
    var usePin by remember(authMethod) { mutableStateOf(authMethod == AuthMethod.PINCODE) }
    // The current secret is never filtered, because the method already stored may differ from the
    // one chosen for the new secret.
    var current by remember { mutableStateOf("") }
    var newSecret by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // A PIN is what the PIN pad can type: 4 digits
    val fit = { s: String -> if (usePin) s.filter(Char::isDigit).take(4) else s }

    BackPage({ Text(stringResource(R.string.make_new_pwd)) }, onBack) {
        // Always a password keyboard here, whatever the switch says, for the same reason.
        SecretField(current, { current = it }, R.string.enter_password, false)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clearing both fields on each toggle drops text that would not fit the new mode, e.g.
            // "ab12" typed as a password would otherwise stay in a PIN field.
            Switch(checked = usePin, onCheckedChange = {
                usePin = it
                newSecret = ""
                confirm = ""
            })
            Text(stringResource(R.string.using_pin_code), Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.onSurface)
        }
        // Every edit goes through fit: in PIN mode "12a345" becomes "1234"; in password mode the
        // text is kept as typed.
        SecretField(newSecret, { newSecret = fit(it) }, R.string.new_password, usePin)
        SecretField(confirm, { confirm = fit(it) }, R.string.confirm_new_pwd, usePin)
        // The button is always enabled in password mode, so an empty new password still reaches
        // the checks; in PIN mode it needs exactly 4 digits.
        Button(
            onClick = {
                when {
                    // The message follows the stored method, not the switch position, since the
                    // current secret was set under the stored method.
                    !verifyPin(context, current) -> Toast.makeText(
                        context,
                        if (authMethod == AuthMethod.PINCODE) R.string.incorrect_pin else R.string.incorrect_pass,
                        Toast.LENGTH_SHORT
                    ).show()

                    !checkPasswordsMatch(newSecret, confirm) ->
                        Toast.makeText(context, R.string.passwords_not_match, Toast.LENGTH_SHORT).show()

                    else -> {
                        // Overwrites the previous secret; a PIN "1234" is stored as four bytes.
                        PasswordStorageHelper(context).setData("MyPassword", newSecret.toByteArray(Charsets.UTF_8))
                        // The method saved is the one on the switch, which can differ from the one
                        // used to check the current secret.
                        settingsViewModel.setAuthMethod(if (usePin) AuthMethod.PINCODE else AuthMethod.PASSWORD)
                        Toast.makeText(context, R.string.changed_password, Toast.LENGTH_SHORT).show()
                        // Leaves the screen only on success; after a failed check the fields keep
                        // their text.
                        onBack()
                    }
                }
            },
            enabled = !usePin || newSecret.length == 4,
            modifier = Modifier.fillMaxWidth(),
            shape = newRoundedShape
        ) {
            Text(stringResource(R.string.accept))
        }
    }
}

// A hidden field; a PIN gets the number keyboard
@Composable
private fun SecretField(value: String, onValueChange: (String) -> Unit, label: Int, isPin: Boolean) {
    // The text is masked; a PIN gets the numeric password keyboard.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = if (isPin) KeyboardType.NumberPassword else KeyboardType.Password),
        singleLine = true,
        shape = newRoundedShape,
        modifier = Modifier.fillMaxWidth()
    )
}
