/*
 * Shows a full-screen lock that keeps everything beneath it out of reach until the user passes a
 * PIN or password check, and then runs the caller's action. The method comes from
 * settingsViewModel.authMethod. A successful check only sets the local isAuthenticated flag. An
 * effect watching that flag then hides the dialog and calls onAuthenticated. A second effect
 * clears the flag whenever the dialog is hidden, so each new showing asks for credentials again.
 */
package com.melnonex.walletapp.Settings

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Element.PasswordInputField
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.verifyPin
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.registration.PinLockAppScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel

@Composable
fun AuthDialog(
    showAuthDialog: MutableState<Boolean>,
    onAuthenticated: () -> Unit,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {
    val context = LocalContext.current // Получаем контекст из Composable
    // A new helper is created on every recomposition, so the remember keyed on it for the password
    // callback rebuilds that callback each time.
    val passwordStorage = PasswordStorageHelper(context)
    val coroutineScope = rememberCoroutineScope()

    // Until the LiveData delivers a value, PINCODE is assumed, so the PIN screen is what appears
    // first.
    val authMethod by settingsViewModel.authMethod.observeAsState(initial =AuthMethod.PINCODE)

    // Kept apart from showAuthDialog so the effects below can react to success and to closing
    // separately.
    var isAuthenticated = remember { mutableStateOf(false) }

    // Обработка нажатия кнопки "назад", когда диалог открыт
    BackHandler(enabled = showAuthDialog.value && !isAuthenticated.value) {
        // Ничего не делаем, блокируем возврат
    }

    // Обработка аутентификации и закрытие диалога
    LaunchedEffect(isAuthenticated.value) {
        // The effect restarts whenever the flag changes. On true it hides the dialog before
        // calling onAuthenticated, so the callback runs with the lock already dismissed.
        if (isAuthenticated.value) {
            showAuthDialog.value = false
            onAuthenticated()
        }
    }

        // Once the flag turns true, this block stops composing on the next recomposition, even
        // before the effect above has run.
        if (showAuthDialog.value && !isAuthenticated.value) {

        // Вызов диалогового окна в зависимости от метода аутентификации
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)// Полноэкранное окно
                // Takes the touches its controls leave, so nothing beneath the lock gets them
                .pointerInput(Unit) {}
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Содержимое окна
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                when (authMethod) {
                    AuthMethod.PINCODE -> {
                        // A wrong PIN only shows a toast and leaves the flag false, so the user
                        // stays on the lock screen and can try again.
                        val onEnteredPin = remember(context) {
                            { enteredPin: String ->
                                if (verifyPin(context, enteredPin)) {
                                    isAuthenticated.value = true
                                } else {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.incorrect_pin),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        // Given to PinLockAppScreen as its biometric callback; this function sets
                        // the flag directly whenever that callback is invoked.
                        val onPinSuccess = remember {
                            {
                                isAuthenticated.value = true
                            }
                        }

                        PinLockAppScreen(onPinEntered = onEnteredPin, onRequestBiometricAuth = onPinSuccess)
                    }
                    AuthMethod.PASSWORD -> {
                        val onPasswordEntered: (String) -> Unit = remember(
                            passwordStorage,
                            context
                        ) {
                            { password ->
                                if (password == passwordStorage.getPassword("MyPassword")) {
                                    isAuthenticated.value = true
                                } else {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.incorrect_pass),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        PasswordInputField(onPasswordEntered=onPasswordEntered)
                    }
                }
            }
        }
    }
    // Сброс состояния аутентификации при закрытии диалога
    LaunchedEffect(showAuthDialog.value) {
        // Without this reset the flag would stay true after the first success, and the lock
        // content would never compose again on later showings.
        if (!showAuthDialog.value) {
            isAuthenticated.value = false
        }
    }
}
