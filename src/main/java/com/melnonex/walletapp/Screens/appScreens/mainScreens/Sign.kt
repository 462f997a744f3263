/*
 * Lists the transactions that wait for a signature and puts a PIN or password prompt in front of
 * signing or rejecting each one. Sign holds all dialog state. A sign or reject click from
 * TXScreens stores an AuthAction with the transaction unid and a deferred action, then sets
 * showAuthDialog, which mounts AuthDialog. AuthDialog checks the entered credential, sets
 * showAuthDialog to false and calls onAuthenticated. For a sign, that runs signTransaction and
 * clears the action; for a reject, it opens the reason dialog, whose confirm button reads the unid
 * still kept in currentAuthAction.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Element.PasswordInputField
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.verifyPin
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.registration.PinLockAppScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Every piece of dialog state is a remembered MutableState, so it survives recomposition but
 * resets when Sign leaves the composition.
 */
@Composable
fun Sign(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    onAuthDialogVisibilityChanged: (Boolean) -> Unit = {} // Callback для уведомления родительского компонента
) {
    val context = LocalContext.current

    // Состояния для авторизации
    val showAuthDialog = remember { mutableStateOf(false) }
    val showRejectConfirmation = remember { mutableStateOf(false) }
    // Cleared after both confirm and cancel, so each rejection starts with an empty reason.
    val rejectionReason = remember { mutableStateOf("") }
    // AuthDialog is mounted only while this is non-null; after a sign it is reset to null, while
    // after a reject it keeps the unid for the confirm button and is replaced on the next click.
    val currentAuthAction = remember { mutableStateOf<AuthAction?>(null) }

    // Состояние для отслеживания, нужно ли уведомлять родительский компонент
    val shouldNotifyParent = remember { mutableStateOf(true) }

    // Отслеживаем изменения в showAuthDialog и уведомляем родительский компонент
    LaunchedEffect(showAuthDialog.value) {
        // The effect runs after the recomposition that follows a change of showAuthDialog, so it
        // reads the flag as it stands at that point, not as it stood when the click handler
        // changed the dialog state.
        if (shouldNotifyParent.value) {
            onAuthDialogVisibilityChanged(showAuthDialog.value)
        }
    }

    // Обновляем список транзакций при первом запуске
    LaunchedEffect(Unit) {
        // The Unit key runs this once each time Sign enters the composition; the callback only
        // logs, and the list itself arrives through viewModel.allTX in TXScreens.
        viewModel.needSignTX(context){
            Log.d("needSignTX", "Обновление списка транзакций в Sign")

        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Both handlers build the same AuthAction shape and differ only in the deferred action and
        // isSign: signing calls signTransaction directly, while rejecting only opens the reason
        // dialog.
        TXScreens(viewModel = viewModel,
            onSignClick = { txUnid ->
                // Устанавливаем флаг, что не нужно уведомлять родителя об этом изменении
                shouldNotifyParent.value = false

                // Сразу уведомляем родителя об открытии авторизации
                onAuthDialogVisibilityChanged(true)

                // Подготовка к показу авторизации
                currentAuthAction.value = AuthAction(
                    action = {
                        viewModel.signTransaction(txUnid)
                    },
                    txUnid = txUnid,
                    isSign = true
                )

                // Устанавливаем флаг обратно
                shouldNotifyParent.value = true

                showAuthDialog.value = true
            },
            onRejectClick = { txUnid ->
                // Устанавливаем флаг, что не нужно уведомлять родителя об этом изменении
                shouldNotifyParent.value = false

                // Сразу уведомляем родителя об открытии авторизации
                onAuthDialogVisibilityChanged(true)

                // Подготовка к показу авторизации
                currentAuthAction.value = AuthAction(
                    action = {
                        showRejectConfirmation.value = true
                    },
                    txUnid = txUnid,
                    isSign = false
                )

                // Устанавливаем флаг обратно
                shouldNotifyParent.value = true

                showAuthDialog.value = true
            }
        )

        // Диалог для причины отклонения транзакции
        if (showRejectConfirmation.value) {
            // Dismiss, confirm and cancel all close this dialog and tell the parent false only
            // when the auth prompt is not showing. On confirm, rejectTransaction is called only if
            // currentAuthAction and its txUnid are both non-null; otherwise the reason is dropped
            // without a call.
            AlertDialog(
                onDismissRequest = {
                    showRejectConfirmation.value = false
                    // Если авторизация не показывается, уведомляем родителя
                    if (!showAuthDialog.value) {
                        onAuthDialogVisibilityChanged(false)
                    }
                },
                title = {
                    Text(stringResource(R.string.write_reject_reason))
                },
                text = {
                    OutlinedTextField(
                        value = rejectionReason.value,
                        onValueChange = { rejectionReason.value = it },
                        placeholder = {
                            Text(stringResource(R.string.reject_reason))
                        },
                        shape = newRoundedShape,
                        colors = TextFieldDefaults.colors(
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedContainerColor = MaterialTheme.colorScheme.surface,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                            focusedLabelColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground
                        ),
                        singleLine = true,
                        maxLines = 1
                    )
                },
                confirmButton = {
                    Button(
                        onClick = {
                            showRejectConfirmation.value = false
                            currentAuthAction.value?.let { authAction ->
                                authAction.txUnid?.let { txUnid ->
                                    viewModel.rejectTransaction(txUnid, rejectionReason.value)
                                }
                            }
                            rejectionReason.value = ""
                            // Проверяем, открыта ли авторизация - если нет, уведомляем родителя
                            if (!showAuthDialog.value) {
                                onAuthDialogVisibilityChanged(false)
                            }
                        }
                    ) {
                        // Confirm also sends an empty reason, since rejectionReason is passed
                        // unchecked.
                        Text(stringResource(R.string.reject))
                    }
                },
                dismissButton = {
                    Button(
                        onClick = {
                            showRejectConfirmation.value = false
                            rejectionReason.value = ""
                            // Проверяем, открыта ли авторизация - если нет, уведомляем родителя
                            if (!showAuthDialog.value) {
                                onAuthDialogVisibilityChanged(false)
                            }
                        }
                    ) {
                        Text(stringResource(R.string.cancel))
                    }
                }
            )
        }

        // Both conditions are needed: the visibility flag alone would mount the prompt with no
        // action to run after authentication.
        if (showAuthDialog.value && currentAuthAction.value != null) {
            // Если действие – подпись, сразу выполняем подпись и закрываем диалог
            AuthDialog(
                showAuthDialog = showAuthDialog,
                onAuthenticated = {
                    currentAuthAction.value?.action?.invoke()

                    // При отклонении ждем ввода причины, после подписи закрываем авторизацию
                    if (currentAuthAction.value?.isSign == true) {
                        // AuthDialog's success paths have already set showAuthDialog to false
                        // before calling onAuthenticated; clearing currentAuthAction is what keeps
                        // the prompt unmounted until the next click.
                        showAuthDialog.value = false
                        currentAuthAction.value = null
                    }
                },
                viewModel = viewModel,
                settingsViewModel = settingsViewModel
            )
        }
    }
}

/**
 * Stateless list of pending transactions; it only forwards the clicked transaction's unid to the
 * callbacks and owns no dialog state.
 */
@Composable
fun TXScreens(
    viewModel: AppViewModel,
    onSignClick: (String) -> Unit,
    onRejectClick: (String) -> Unit
) {
    // Starts as an empty list until the LiveData emits, so the "nothing to sign" text can show
    // briefly on first load.
    val transactions by viewModel.allTX.observeAsState(listOf())

    // Keeps status 0 entries whose unid is not the literal text "null", newest first by init_ts.
    // For example, pending entries with init_ts 100, 300 and 200 show as 300, 200, 100.
    val filteredTransactions = transactions
        .filter{ it.status == 0 && it.unid!="null"}
        .sortedByDescending { it.init_ts }

    // Список транзакций
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // When the filter leaves nothing, a single text item is shown instead of an empty list.
        if(filteredTransactions.isNotEmpty()){
            items(filteredTransactions) { tx ->
                TXItem(
                    txModelData = tx,
                    onSignClick = onSignClick,
                    onRejectClick = onRejectClick
                )
            }

        }else{
            item {
                Text(stringResource(R.string.no_need_to_sign), Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

/**
 * Full-screen surface drawn over the content, not a platform dialog, shown while showAuthDialog is
 * true and the user has not yet authenticated in this opening.
 */
@Composable
fun AuthDialog(
    showAuthDialog: MutableState<Boolean>,
    onAuthenticated: () -> Unit,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {
    val context = LocalContext.current

    // Built again on every recomposition of AuthDialog; it is only read when a password is
    // submitted.
    val passwordStorage = PasswordStorageHelper(context)

    val scope = rememberCoroutineScope()

    // Falls back to PINCODE until the settings LiveData emits, so the PIN screen can appear first.
    val authMethod by settingsViewModel.authMethod.observeAsState(AuthMethod.PINCODE)
    // Hides the prompt at once after success, in the same recomposition in which the parent reacts
    // to onAuthenticated.
    val isAuthenticated = remember {
        mutableStateOf(false)
    }

    // Обработка системной кнопки "Назад"
    BackHandler(enabled = showAuthDialog.value) {
        // Просто скрываем диалог при нажатии кнопки "Назад"
        Log.d("MelnonexWallet", "Нажата кнопка Назад в диалоге аутентификации")
        // Closing by Back skips onAuthenticated, so the stored action never runs; Sign's
        // visibility effect still sees the change.
        showAuthDialog.value = false
    }

    if (showAuthDialog.value && !isAuthenticated.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only PINCODE and PASSWORD produce a prompt; any other value of authMethod leaves
                // the surface empty.
                when (authMethod) {
                    AuthMethod.PINCODE -> {
                        PinLockAppScreen(
                            onPinEntered = { enteredPin ->
                                if (verifyPin(context, enteredPin)) {
                                    // The order matters: the prompt is marked done and hidden
                                    // before onAuthenticated, so the callback sees showAuthDialog
                                    // already false.
                                    isAuthenticated.value = true
                                    showAuthDialog.value = false
                                    onAuthenticated()
                                } else {
                                    // A wrong PIN only shows a toast; the prompt stays open for
                                    // another try.
                                    Toast.makeText(context, context.getString(R.string.incorrect_pin), Toast.LENGTH_SHORT).show()
                                }
                            },
                            onRequestBiometricAuth = {
                                isAuthenticated.value = true
                                showAuthDialog.value = false
                                onAuthenticated()
                            }
                        )
                    }
                    AuthMethod.PASSWORD -> {
                        // The entered text is compared with the value stored under the key
                        // "MyPassword"; on a match it runs the same three steps as a correct PIN,
                        // and on a mismatch it shows a toast and the prompt stays open.
                        PasswordInputField(
                            onPasswordEntered = { enteredPassword ->
                                if (enteredPassword == passwordStorage.getPassword("MyPassword")) {
                                    isAuthenticated.value = true
                                    showAuthDialog.value = false
                                    onAuthenticated()
                                } else {
                                    Toast.makeText(context, context.getString(R.string.incorrect_pass), Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    // Сбрасываем флаг аутентификации после закрытия диалога
    LaunchedEffect(showAuthDialog.value) {
        // Resetting on close means the next time the prompt opens it asks for the credential again
        // instead of staying hidden.
        if (!showAuthDialog.value) {
            isAuthenticated.value = false
        }
    }
}
