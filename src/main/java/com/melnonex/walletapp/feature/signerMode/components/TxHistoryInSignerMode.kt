/*
 * Shows the signer-mode transaction history, narrowed in stages before it is listed. Transactions
 * and wallets come from LiveData on AppViewModel. A stored advanced-user flag decides whether
 * testnet codes are kept, then the chosen wallet narrows the list. Only while the filter toggle is
 * on do the search text, token, type and network picks from TransactionSearchBar apply. Each stage
 * is a remembered list keyed on the stage before it and on its own selections, so a change
 * recomputes only the lists after it. All UI state sits in plain remember slots, so it starts over
 * when this composable leaves the composition.
 */
package com.melnonex.walletapp.feature.signerMode.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.TransactionItem
import com.melnonex.walletapp.AuxiliaryFunctions.Element.TransactionSearchBar
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel

/**
 * Reads the transaction and wallet streams from AppViewModel. It hands both view models unchanged
 * to each TransactionItem, and settingsViewModel is used nowhere else here.
 */
@Composable
fun TxHistoryInSignerMode(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {
    // translates
    val allTokensString = stringResource(R.string.all_tokens)
    // These resolved strings also serve as "no narrowing" markers. The selection states start at
    // them, and every filter below compares a selection against them by equality, so the
    // comparisons use the current locale's text.
    val allWalletsString = stringResource(R.string.all_wallets)
    val allTransactionsString = stringResource(R.string.all_transactions)
    val allNetworksTransactions = stringResource(R.string.all_networks)
    // Only these two values change which transactions match by type. Any other type value besides
    // the all-transactions text falls to the else branch and lets every transaction through.
    val income = stringResource(R.string.incoming)
    val outgoing = stringResource(R.string.outgoing)

    val context = LocalContext.current
    // Held as a TextFieldValue so the search bar keeps its cursor and selection; the filtering
    // reads only its text.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // Gates both whether the search bar is shown and whether its selections apply. Turning it off
    // keeps those selections, and they take effect again when it is turned back on.
    var isFilterOn by remember { mutableStateOf(false) }
    var selectedToken by remember { mutableStateOf(allTokensString) }
    var selectedTransactionType by remember { mutableStateOf(allTransactionsString) }
    var selectedNetwork by remember { mutableStateOf(allNetworksTransactions) }
    var selectedWallet by remember { mutableStateOf(allWalletsString) }
    // True while the wallet menu is open. The button sets it, and dismissing the menu or picking
    // any item clears it.
    var isWalletDropdownExpanded by remember { mutableStateOf(false) }

    // Проверяем, является ли пользователь опытным
    val sharedPref = context.getSharedPreferences(
        "settings_preferences", Context.MODE_PRIVATE
    )
    // Read from SharedPreferences on every recomposition. It is also a key of the remembered
    // network and wallet lists, so a different value rebuilds both on the next recomposition.
    val showTestNetworks = sharedPref.getBoolean("advanced_user", false)
    
    // Получаем все транзакции
    val allTransactions by viewModel.transactions.observeAsState(emptyList())
    
    // Фильтруем транзакции по сети в зависимости от настройки advancedUser
    val filteredByNetwork = remember(allTransactions, showTestNetworks) {
        if (showTestNetworks) {
            allTransactions // Показываем все сети
        } else {
            // Without the flag, only codes 5000, 3000 and 5800 pass. This is the same set the
            // "Mainnet" filter below uses, and the same set the dropdown labels without "Testnet".
            allTransactions.filter { 
                it.network == 5000 || it.network == 3000 || it.network == 5800 
            } // Только мейннеты
        }
    }
    
    // Получаем кошельки
    val wallets by viewModel.filteredWallets.observeAsState(emptyList())
    
    // Фильтруем кошельки по блокчейну в зависимости от showTestNetworks
    val blockchainWallets = remember(wallets, showTestNetworks) {
        if (showTestNetworks) {
            // With the flag, the codes the dropdown labels as testnets (5010, 3040, 5810) are
            // added. In both branches, wallets with any other code are hidden, whereas
            // transactions are not narrowed at all when the flag is on.
            wallets.filter { it.network == 5000 || it.network == 5010 || it.network == 3000 || it.network == 3040 || it.network == 5800 || it.network == 5810 }
        } else {
            wallets.filter { it.network == 5000 || it.network == 3000 || it.network == 5800 }
        }
    }
    
    // Фильтруем транзакции по выбранному кошельку
    val walletFilteredTransactions = remember(filteredByNetwork, selectedWallet) {
        // selectedWallet holds either the all-wallets text or a wallet addr picked from the
        // dropdown. The match ignores case, so an address chosen as "0xAB" also keeps transactions
        // stored with "0xab".
        if (selectedWallet == allWalletsString) {
            filteredByNetwork
        } else {
            filteredByNetwork.filter { it.walletAddress.equals(selectedWallet, ignoreCase = true) }
        }
    }

    // The keys cover every value the filter reads, so a change to the text, token, type, network,
    // wallet or toggle refilters. Keying on searchText.text rather than the TextFieldValue means a
    // cursor move alone does not refilter.
    val displayTransactions = remember(walletFilteredTransactions, searchText.text, selectedToken, selectedTransactionType, selectedNetwork, isFilterOn, selectedWallet) {
        if (!isFilterOn) {
            walletFilteredTransactions // Показываем все транзакции без фильтрации, когда фильтр выключен
        } else {
            // A transaction is kept only when all four conditions hold. The search text matches as
            // a case-insensitive substring of hash, sender or receiver, so "ab" keeps a
            // transaction whose toAddress contains "AB". For network, "Mainnet" keeps 5000, 3000
            // and 5800, and "Testnet" keeps 5010, 3040 and 5810. Any other network value besides
            // the all-networks text keeps nothing.
            walletFilteredTransactions.filter { tx ->
                (searchText.text.isEmpty() ||
                        tx.txHash.contains(searchText.text, ignoreCase = true) ||
                        tx.fromAddress.contains(searchText.text, ignoreCase = true) ||
                        tx.toAddress.contains(searchText.text, ignoreCase = true)) &&
                        (selectedToken == allTokensString || tx.tokenSymbol == selectedToken) &&
                        (selectedTransactionType == allTransactionsString || when (selectedTransactionType) {
                            // Incoming means the receiver equals the chosen wallet, or, with all
                            // wallets selected, the transaction's own walletAddress. For example,
                            // with all wallets, a transaction whose toAddress equals its
                            // walletAddress counts as incoming. One where only fromAddress equals
                            // it counts as outgoing on the next line.
                            income -> tx.toAddress.equals(if (selectedWallet != allWalletsString) selectedWallet else tx.walletAddress, ignoreCase = true)
                            outgoing -> tx.fromAddress.equals(if (selectedWallet != allWalletsString) selectedWallet else tx.walletAddress, ignoreCase = true)
                            else -> true
                        }) &&
                        (selectedNetwork == allNetworksTransactions || when (selectedNetwork) {
                            "Mainnet" -> tx.network in listOf(5000, 3000, 5800)
                            "Testnet" -> tx.network in listOf(5010, 3040, 5810)
                            else -> false
                        })
            }
        }
    }

    // Lays out, top to bottom, the wallet picker card, the optional search bar and the transaction
    // list. The list is measured last and takes the height left over.
    Column(modifier = Modifier.fillMaxSize()) {
        // Блок выбора кошелька в сигнер моде
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.AccountBalanceWallet,
                        stringResource(R.string.wallet_name),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.choosing_wallet),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f)
                    )
                    // Shows or hides the search bar, as on the transaction history screen
                    IconButton(onClick = { isFilterOn = !isFilterOn }) {
                        // The drawable follows isFilterOn, so the icon swaps each time the toggle
                        // flips.
                        Icon(
                            painter = painterResource(if (isFilterOn) R.drawable.filter_off else R.drawable.filter_on),
                            contentDescription = "Filter",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The button only opens the menu. The DropdownMenu sits in the same Box, so it
                    // is placed against this button.
                    OutlinedButton(
                        onClick = { isWalletDropdownExpanded = true },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A chosen address longer than 25 characters is cut to 25 and followed
                            // by "...". A 34-character address shows its first 25 characters plus
                            // the dots, while the all-wallets text is shown as is. The Ellipsis
                            // overflow then acts only if even that text cannot fit one line.
                            Text(
                                text = if (selectedWallet == allWalletsString) {
                                    allWalletsString
                                } else {
                                    "${selectedWallet.take(25)}${if (selectedWallet.length > 25) "..." else ""}"
                                },
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                    // The first item resets the choice to all wallets. The rest come from
                    // blockchainWallets, so a testnet wallet can be picked only when the advanced
                    // flag is on.
                    DropdownMenu(
                        expanded = isWalletDropdownExpanded,
                        onDismissRequest = { isWalletDropdownExpanded = false }
                    ) {
                        // Опция "All wallets"
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = allWalletsString,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            },
                            onClick = {
                                selectedWallet = allWalletsString
                                isWalletDropdownExpanded = false
                            }
                        )
                        // Список кошельков
                        blockchainWallets.forEach { wallet ->
                            DropdownMenuItem(
                                text = {
                                    Column {
                                        Text(
                                            text = wallet.addr,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontWeight = FontWeight.Medium,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                        // Labels each wallet by its network code. Codes outside
                                        // the six listed would show as "Network " plus the number,
                                        // but the wallet filter above already drops such wallets.
                                        val networkName = when(wallet.network) {
                                            3000 -> "ETH"
                                            3040 -> "ETH Testnet"
                                            5000 -> "TRON"
                                            5010 -> "TRON Testnet"
                                            5800 -> "ORGON"
                                            5810 -> "ORGON Testnet"
                                            else -> "Network ${wallet.network}"
                                        }
                                        Text(
                                            text = networkName,
                                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                            fontSize = 10.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                },
                                onClick = {
                                    selectedWallet = wallet.addr
                                    isWalletDropdownExpanded = false
                                }
                            )
                        }
                    }
                }
            }
        }

        // Панель поиска
        if (isFilterOn) {
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)) {
                // The bar receives the current selections and writes changes back through the
                // callbacks into this composable's state. Its token choices come from
                // walletFilteredTransactions, taken before search and the other filters, so
                // picking one token does not remove the other tokens from the choices.
                TransactionSearchBar(
                    searchText = searchText,
                    onSearchTextChange = { searchText = it },
                    selectedToken = selectedToken,
                    onTokenSelected = { selectedToken = it },
                    selectedTransactionType = selectedTransactionType,
                    onTransactionTypeSelected = { selectedTransactionType = it },
                    selectedNetwork = selectedNetwork,
                    onNetworkSelected = { selectedNetwork = it },
                    tokens = walletFilteredTransactions.map { it.tokenSymbol }.distinct()
                )
            }
        }

        // Список транзакций
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty result shows one centered message instead of rows. It is
            // transactions_were_not_found when the view model has no transactions at all, and
            // nothing_here when some exist but the network, wallet or search filters leave none.
            if (displayTransactions.isEmpty()) {
                item {
                    Text(
                        text = if (allTransactions.isEmpty()) {
                            stringResource(R.string.transactions_were_not_found)
                        } else {
                            stringResource(R.string.nothing_here)
                        },
                        fontWeight = FontWeight.Light,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                }
            } else {
                // The "all wallets" choice shows each item from its own wallet.
                items(displayTransactions) { tx ->
                    TransactionItem(
                        transaction = tx,
                        currentWalletAddress = selectedWallet.takeIf { it != allWalletsString } ?: tx.walletAddress,
                        viewModel = viewModel,
                        settingsViewModel = settingsViewModel
                    )
                }
            }
        }
    }
}
