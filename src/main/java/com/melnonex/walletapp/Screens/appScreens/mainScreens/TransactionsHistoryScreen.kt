/*
 * Shows a filterable history of wallet transactions. It observes the view model's transaction and
 * wallet LiveData and narrows the transactions in two remembered stages: first by the selected
 * wallet, then, only while the filter toggle is on, by search text, token, direction and network.
 * Every filter choice is local remembered state. The wallet dropdown and TransactionSearchBar
 * write that state, and each stage recomputes when one of its keys changes. Transactions are
 * loaded once on first composition, and each remaining row is drawn by the transactionItem
 * extension inside the lazy list.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.TransactionSearchBar
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel

/**
 * Takes the two view models that supply data and row settings, and calls onBackClick only from the
 * top bar's navigation icon.
 */
@Composable
fun TransactionsHistoryScreen(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    onBackClick: () -> Unit
) {
    // These localized "all" strings are both the starting value of each selector and a sentinel.
    // The filters below compare by equality, so a selector holding its sentinel lets every
    // transaction through for that criterion.
    val allTokensString = stringResource(R.string.all_tokens)
    val allWalletsString = stringResource(R.string.all_wallets)
    val allTransactionsString = stringResource(R.string.all_transactions)
    val allNetworksTransactions = stringResource(R.string.all_networks)
    // These labels are matched as branches of the direction `when`. TransactionSearchBar must
    // report exactly these strings for direction filtering to apply; any other value falls to the
    // else branch and keeps everything.
    val income = stringResource(R.string.incoming)
    val outgoing = stringResource(R.string.outgoing)
    val context = LocalContext.current
    // The top bar's kept lambdas (title and back icon)
    val kept = `ComposableSingletons$TransactionsHistoryScreenKt`
    // The field is kept as a TextFieldValue so cursor and selection survive recomposition. Only
    // its text is used, both for matching and as a remember key.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // This flag decides whether the search bar is shown and whether the second filter stage runs.
    // While it is off, the token, type, network and search choices stay stored but are ignored.
    var isFilterOn by remember { mutableStateOf(false) }
    var selectedToken by remember { mutableStateOf(allTokensString) }
    var selectedTransactionType by remember { mutableStateOf(allTransactionsString) }
    var selectedNetwork by remember { mutableStateOf(allNetworksTransactions) }
    var selectedWallet by remember { mutableStateOf(allWalletsString) }
    // Only the OutlinedButton sets this true. Dismissing the menu or choosing any item sets it
    // back to false.
    var isWalletDropdownExpanded by remember { mutableStateOf(false) }

    // Collecting data
    val allTransactions by viewModel.transactions.observeAsState(emptyList())
    // Both lists start empty until their LiveData emits. An empty allTransactions also selects the
    // "not found" message in the list below. Only wallets whose network is one of the six codes
    // named in the dropdown's label mapping are offered for selection.
    val wallets by viewModel.filteredWallets.observeAsState(emptyList())

    // Only blockchain wallets
    val blockchainWallets = wallets.filter { it.network in listOf(3000, 3040, 5000, 5010, 5800, 5810) }

    // First we filter by wallet
    val walletFilteredTransactions = remember(allTransactions, selectedWallet) {
        // This stage is keyed only on the data and the selected wallet, so typing in the search
        // field does not rerun it. Addresses match without regard to case; selecting "0xAbC" keeps
        // a transaction whose walletAddress is "0xabc".
        if (selectedWallet == allWalletsString) {
            allTransactions
        } else {
            allTransactions.filter { transaction ->
                transaction.walletAddress.equals(selectedWallet, ignoreCase = true)
            }
        }
    }

    // Then apply other filters
    val fullyFilteredTransactions = remember(
        walletFilteredTransactions,
        searchText.text,
        selectedToken,
        selectedTransactionType,
        selectedNetwork,
        isFilterOn,
        selectedWallet
    ) {
        // With the filter off, the wallet-filtered list is returned as it is. selectedWallet is
        // among the keys because the direction check below reads it.
        if (!isFilterOn) {
            walletFilteredTransactions
        } else {
            // Each criterion passes when its selector holds the sentinel (or the search is empty)
            // or when the transaction matches. A transaction is kept only if all four pass.
            walletFilteredTransactions.filter { transactions ->
                val matchesSearch = searchText.text.isEmpty() ||
                        transactions.txHash.contains(searchText.text, ignoreCase = true) ||
                        transactions.fromAddress.contains(searchText.text, ignoreCase = true) ||
                        transactions.toAddress.contains(searchText.text, ignoreCase = true)

                // Token matching is exact and case-sensitive, unlike the address comparisons.
                val matchesToken = selectedToken == allTokensString || transactions.tokenSymbol == selectedToken

                // Direction is judged against the selected wallet, or, under "all wallets",
                // against the transaction's own walletAddress. Example: a transaction with
                // walletAddress A, from A to B, fails Incoming (B is not A) and passes Outgoing.
                val matchesType = when (selectedTransactionType) {
                    allTransactionsString -> true
                    income -> transactions.toAddress.equals(
                        if (selectedWallet != allWalletsString) selectedWallet else transactions.walletAddress,
                        ignoreCase = true
                    )
                    outgoing -> transactions.fromAddress.equals(
                        if (selectedWallet != allWalletsString) selectedWallet else transactions.walletAddress,
                        ignoreCase = true
                    )
                    else -> true
                }

                // "Mainnet" keeps codes 5000, 3000 and 5800, which the dropdown labels TRON, ETH
                // and ORGON. "Testnet" keeps 5010, 3040 and 5810. Any other value that is not the
                // sentinel matches no transaction.
                val matchesNetwork = selectedNetwork == allNetworksTransactions ||
                        (selectedNetwork == "Mainnet" && transactions.network in listOf(5000, 3000, 5800)) ||
                        (selectedNetwork == "Testnet" && transactions.network in listOf(5010, 3040, 5810))

                // All four checks are combined with AND, so clearing one selector back to its
                // sentinel only widens that one criterion.
                matchesSearch && matchesToken && matchesType && matchesNetwork
            }
        }
    }

    // Keyed on Unit, this runs once each time the screen enters composition and not on
    // recomposition. Leaving the screen and coming back loads the transactions again.
    LaunchedEffect(Unit) {
        viewModel.loadTransactions()
    }

    // The top bar holds back navigation and the filter toggle; the body holds the wallet card, the
    // optional search bar and the list.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Kept(kept.getTitle()) },
                navigationIcon = {
                    IconButton(onClick = { onBackClick() }) { Kept(kept.getBackIcon()) }
                },
                actions = {
                    IconButton(onClick = { isFilterOn = !isFilterOn }) {
                        // The painter swaps with the toggle, showing filter_off while filtering is
                        // active and filter_on otherwise.
                        Icon(
                            painter = painterResource(
                                if (isFilterOn) R.drawable.filter_off else R.drawable.filter_on
                            ),
                            contentDescription = "Filter",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Wallet selector block
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp)
            ) {
                // The card column spaces the heading row and the wallet selector 12dp apart.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Title
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.AccountBalanceWallet,
                            contentDescription = stringResource(R.string.wallet_name),
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.choosing_wallet),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    // Wallet selector
                    Box(modifier = Modifier.fillMaxWidth()) {
                        OutlinedButton(
                            onClick = { isWalletDropdownExpanded = true },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The label is cut to 25 characters plus "...". A 42-character
                                // address shows its first 25 characters followed by "...", while a
                                // 25-character one shows unchanged. The Text's ellipsis still
                                // applies if the row is narrower than that.
                                val walletText = if (selectedWallet == allWalletsString) {
                                    allWalletsString
                                } else {
                                    selectedWallet.take(25) + if (selectedWallet.length > 25) "..." else ""
                                }
                                Text(
                                    text = walletText,
                                    modifier = Modifier
                                        .weight(1f),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                Icon(
                                    Icons.Default.ArrowDropDown,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }

                        // The menu is anchored to the enclosing Box. Picking an item writes
                        // selectedWallet, which reruns the wallet stage and, through its keys, the
                        // full filter stage.
                        DropdownMenu(
                            expanded = isWalletDropdownExpanded,
                            onDismissRequest = { isWalletDropdownExpanded = false }
                        ) {
                            // Option "All Wallets"
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        allWalletsString,
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                },
                                onClick = {
                                    selectedWallet = allWalletsString
                                    isWalletDropdownExpanded = false
                                }
                            )

                            // Blockchain wallet list
                            blockchainWallets.forEach { wallet ->
                                DropdownMenuItem(
                                    text = {
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            Text(
                                                text = wallet.addr,
                                                fontWeight = FontWeight.Medium,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                overflow = TextOverflow.Ellipsis, // Добавляем многоточие
                                                maxLines = 1 // Ограничиваем одной строкой
                                            )
                                            // Unknown codes fall back to "Network N". Because
                                            // blockchainWallets holds only the six listed codes,
                                            // that branch is not reached from this menu.
                                            val networkName = when (wallet.network) {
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
                                                overflow = TextOverflow.Ellipsis, // Добавляем многоточие
                                                maxLines = 1 // Ограничиваем одной строкой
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


            // The search bar appears only while filtering is on. Its token choices come from the
            // wallet-filtered transactions, distinct and in first-seen order, so they follow the
            // selected wallet but not the other filters.
            if (isFilterOn) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                ) {
                    TransactionSearchBar(
                        searchText = searchText,
                        onSearchTextChange = { searchText = it },
                        selectedToken = selectedToken,
                        onTokenSelected = { selectedToken = it },
                        selectedTransactionType = selectedTransactionType,
                        onTransactionTypeSelected = { selectedTransactionType = it },
                        selectedNetwork = selectedNetwork,
                        onNetworkSelected = { selectedNetwork = it },
                        tokens = walletFilteredTransactions.map { it.tokenSymbol }.distinct(),
                    )
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Two empty states are told apart: no transactions loaded at all, versus
                // transactions that exist but are all filtered out.
                if (fullyFilteredTransactions.isEmpty()) {
                    item {
                        Text(
                            text = if (allTransactions.isEmpty()) {
                                stringResource(R.string.transactions_were_not_found)
                            } else {
                                stringResource(R.string.nothing_here)
                            },
                            modifier = Modifier.padding(padding),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // Rows are keyed by position. Each row gets the same "all wallets" sentinel
                    // and the same selected wallet that the filters used.
                    items(fullyFilteredTransactions) { transaction ->
                        this.transactionItem(
                            transaction = transaction,
                            allWalletsString = allWalletsString,
                            viewModel = viewModel,
                            settingsViewModel = settingsViewModel,
                            selectedWallet = selectedWallet
                        )
                    }
                }
            }
        }
    }
}
