/*
 * Shows the screen listing transactions to sign and their history, fed by the view model's allTX
 * LiveData. The list appears newest first, or an empty-state message with a link that runs
 * onSendingClick. A sign or reject tap never acts at once: it stores a HistoryAuthAction and
 * raises the authentication sheet, and the stored action runs only from AuthDialog's
 * onAuthenticated. Signing then calls signTransaction directly, while rejecting opens a reason
 * dialog whose confirm button calls rejectTransaction with the typed text. On entry the screen
 * also calls needSignTX once.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ClickableText
import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Settings.AuthDialog
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Holds all screen state in remember, so it survives recomposition but starts fresh each time the
 * screen enters composition.
 */
@Composable
fun SignHistoryScreen(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    onSendingClick: () -> Unit,
    onBackClick: () -> Unit

) {
    // The empty-list initial value means the first frame, before the LiveData emits, takes the
    // empty-state branch.
    val allTX by viewModel.allTX.observeAsState(emptyList())
    val context = LocalContext.current
    // Kept as a MutableState object rather than a delegated var because the holder itself is
    // handed to AuthDialog as showAuthDialog.
    val showAuthSheet = remember { mutableStateOf(false) }
    var showRejectDialog by remember { mutableStateOf(false) }
    var rejectReason by remember { mutableStateOf("") }
    // Pending authenticated action; besides the action it carries the txUnid that the reject
    // dialog reads later, and the isSign flag that decides whether authentication closes the
    // sheet.
    var currentAuthAction by remember { mutableStateOf<HistoryAuthAction?>(null) }

    // The Unit key makes this effect run once per entry into composition, not on every
    // recomposition; the lambda passed only logs.
    LaunchedEffect(Unit) {
        viewModel.needSignTX(context) {
            Log.d("MelnonexWallet", "Обновление списка транзакций в истории")
        }
    }
    Box(modifier = Modifier
        .fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.action_sign_history)) },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "")
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                        titleContentColor = MaterialTheme.colorScheme.onSurface
                    )
                )
            },
            containerColor = MaterialTheme.colorScheme.background
        ) { padding ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                // Only chooses the branch; TXScreensHistory observes allTX again itself to build
                // the list.
                if (allTX.isNotEmpty()) {
                    TXScreensHistory(
                        viewModel = viewModel,
                        onSignClick = { txUnid ->
                            Log.d("MelnonexWallet", "История: Запрос на подпись транзакции: $txUnid")
                            showAuthSheet.value = true
                            currentAuthAction = HistoryAuthAction(
                                action = {
                                    Log.d("MelnonexWallet", "История: Подписываем транзакцию: $txUnid")
                                    viewModel.signTransaction(txUnid)
                                },
                                txUnid = txUnid,
                                isSign = true
                            )
                        },
                        onRejectClick = { txUnid ->
                            Log.d("MelnonexWallet", "История: Запрос на отклонение транзакции: $txUnid")
                            showAuthSheet.value = true
                            currentAuthAction = HistoryAuthAction(
                                action = {
                                    Log.d("MelnonexWallet", "История: Показываем диалог отклонения для транзакции: $txUnid")
                                    showRejectDialog = true
                                },
                                txUnid = txUnid,
                                isSign = false
                            )
                        }
                    )
                } else {
                    // Logging in the composable body runs on every recomposition of this branch,
                    // not once.
                    Log.d("MelnonexWallet", "История: Список транзакций пуст")
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.no_transactions),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Light
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    ClickableText(stringResource(R.string.create_transaction), onSendingClick)
                }
            }
        }

        // Shown after a reject request passes authentication; the typed reason lives in
        // rejectReason.
        if (showRejectDialog) {
            AlertDialog(
                onDismissRequest = {
                    showRejectDialog = false
                },
                confirmButton = {
                    Button(onClick = {
                        showRejectDialog = false
                        currentAuthAction?.txUnid?.let { txUnid ->
                            Log.d("MelnonexWallet", "История: Отклоняем транзакцию: $txUnid с причиной: $rejectReason")
                            viewModel.rejectTransaction(txUnid, rejectReason)
                        }
                        rejectReason = ""
                    }) {
                        Text(stringResource(R.string.reject))
                    }
                },
                dismissButton = {
                    Button(onClick = {
                        showRejectDialog = false
                        rejectReason = ""
                    }) {
                        Text(stringResource(R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.write_reject_reason)) },
                text = {
                    OutlinedTextField(
                        value = rejectReason,
                        onValueChange = { rejectReason = it },
                        placeholder = { Text(stringResource(R.string.reject_reason)) },
                        singleLine = true,
                        maxLines = 1,
                        shape = newRoundedShape,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surface,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedLabelColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground
                        )
                    )
                }
            )
        }

        // Both checks are needed: after a successful sign the action is nulled, which hides the
        // sheet even if the flag were still set.
        if (showAuthSheet.value && currentAuthAction != null) {
            // The surface-coloured full-size box covers the list behind the authentication dialog.
            Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
                AuthDialog(
                    showAuthDialog = showAuthSheet,
                    onAuthenticated = {
                        Log.d("MelnonexWallet", "История: Успешная аутентификация для транзакции: ${currentAuthAction?.txUnid}")
                        currentAuthAction?.action?.invoke()
                        // При отклонении действие только открывает диалог причины, поэтому сбрасываем состояние лишь после подписи
                        if (currentAuthAction?.isSign == true) {
                            Log.d("MelnonexWallet", "История: Закрываем диалог аутентификации после подписи")
                            showAuthSheet.value = false
                            currentAuthAction = null
                        }
                    },
                    viewModel = viewModel,
                    settingsViewModel = settingsViewModel
                )
            }
        }
    }
}

/**
 * Renders the transaction list; it re-reads allTX rather than taking the list as a parameter, and
 * forwards both callbacks unchanged to every row.
 */
@Composable
fun TXScreensHistory(viewModel: AppViewModel, onSignClick: (String) -> Unit, onRejectClick: (String) -> Unit) {
    val txs by viewModel.allTX.observeAsState(emptyList())
    // Newest first by init_ts, re-sorted on each recomposition; for init_ts 100, 300, 200 the
    // order becomes 300, 200, 100. The sort is stable, so equal timestamps keep their LiveData
    // order.
    val sortedTxs = txs.sortedByDescending { it.init_ts }
    Log.d("MelnonexWallet", "История: Сортировка транзакций по init_ts, всего: ${sortedTxs.size}")
    LazyColumn(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // No key is given, so rows are tracked by position and a reorder can shift row state
        // between transactions.
        items(sortedTxs) { tx ->

            TXScreensHistoryItem(tx, onSignClick, onRejectClick)
        }
    }
}
