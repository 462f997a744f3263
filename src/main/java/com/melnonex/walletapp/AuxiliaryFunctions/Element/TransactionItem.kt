/*
 * Renders one stored transaction as a Compose card showing its direction, amount, addresses, time
 * and network, with a button that opens the transaction in a web block explorer. The direction is
 * worked out once from the wallet address passed in. That one result picks the accent colour,
 * icon, amount sign and type label used across the card. Every detail line goes through the
 * private InfoRow helper. The network code drives both the chain name shown and the explorer link.
 * The card background follows the dark-theme flag observed from the settings view model.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CallMade
import androidx.compose.material.icons.automirrored.filled.CallReceived
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CallMade
import androidx.compose.material.icons.filled.CallReceived
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * With the default empty currentWalletAddress no direction can be detected, so the card falls back
 * to the neutral colour, the swap icon and no amount sign.
 */
@Composable
fun TransactionItem(
    transaction: Transactions,
    currentWalletAddress: String = "",
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {
    val context = LocalContext.current
    // Starts as false until the LiveData emits, so the first frame can use the light background;
    // each new value recomposes the card.
    val isDarkTheme by settingsViewModel.isDarkTheme.observeAsState(false)

    // ✅ Определяем тип транзакции по сравнению адресов
    val isIncoming = currentWalletAddress.isNotEmpty() &&
            transaction.toAddress.equals(currentWalletAddress, ignoreCase = true)

    // Both flags can be true for a transfer from the wallet to itself; the when below checks
    // incoming first, so such a transfer shows green with a plus sign. The comparison ignores
    // letter case, so two spellings of one address that differ only in case still match.
    val isOutgoing = currentWalletAddress.isNotEmpty() &&
            transaction.fromAddress.equals(currentWalletAddress, ignoreCase = true)

    // Цвета и иконки
    val (transactionColor, transactionIcon, amountPrefix) = when {
        // Triple order is colour, icon, amount prefix; the three destructured values are reused by
        // the stripe, the icon circle, the type label and the amount text.
        isIncoming -> Triple(
            Color(0xFF4CAF50), // Зеленый
            Icons.AutoMirrored.Filled.CallReceived,
            "+"
        )

        isOutgoing -> Triple(
            Color(0xFFF44336), // Красный
            Icons.AutoMirrored.Filled.CallMade,
            "-"
        )

        else -> Triple(
            MaterialTheme.colorScheme.primary, // Основной цвет для неопределенных
            Icons.Default.SwapHoriz,
            ""
        )
    }

    // Local helper recreated on each recomposition; any code not listed gives an empty string,
    // which the click handler treats as no explorer available. It uses the same six codes as the
    // chainName table further down, so adding a network means updating both.
    fun getExplorerUrl(network: Int, txHash: String): String {
        return when (network) {
            3000 -> "https://etherscan.io/tx/$txHash"
            3040 -> "https://sepolia.etherscan.io/tx/$txHash"
            5000 -> "https://api.tronscan.org/#/transaction/$txHash"
            5010 -> "https://nile.tronscan.org/#/transaction/$txHash"
            5800 -> "https://orgonscan.org/transaction/$txHash"
            5810 -> "https://quasar.orgonscan.org/transaction/$txHash"
            else -> ""
        }
    }

    // The dark case takes surfaceContainer from the current Material theme, while the light case
    // uses a fixed white rather than a theme colour.
    val cardBackgroundColor = if (isDarkTheme) {
        MaterialTheme.colorScheme.surfaceContainer
    } else {
        Color.White
    }

    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardBackgroundColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // Three parts sit left to right: a 4 dp colour stripe of fixed 120 dp height, the weighted
        // detail column, and the action column, which takes only the width its button needs.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // ✅ Цветной индикатор слева
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(120.dp)
                    .background(transactionColor)
            )

            // Основной контент
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp)
            ) {
                // Заголовок с типом транзакции
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Иконка типа транзакции
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(transactionColor.copy(alpha = 0.15f)),
                            contentAlignment = Alignment.Center
                        ) {
                            // No content description is set; the direction still reaches the
                            // reader through the type label text beside the icon.
                            Icon(
                                imageVector = transactionIcon,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = transactionColor
                            )
                        }

                        Spacer(modifier = Modifier.width(12.dp))

                        Column {
                            Text(
                                text = transaction.tokenSymbol,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // Uses the same incoming-first priority as the colour choice, so the
                            // label and the colour always agree.
                            val transactionTypeText = when {
                                isIncoming -> stringResource(R.string.incoming)
                                isOutgoing -> stringResource(R.string.outgoing)
                                else -> "Transaction"
                            }

                            Text(
                                text = transactionTypeText,
                                color = transactionColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }

                    // ✅ Сумма, если она указана

                    if (transaction.amount.isNotEmpty() &&
                        transaction.amount != "0" &&
                        transaction.amount != "null"
                    ) {
                        // Shown only when the amount is not empty, not "0" and not the literal
                        // text "null". For example, an outgoing "2.5" renders as "-2.5" in red,
                        // while an undetermined one renders as plain "2.5" in the primary colour.
                        Text(
                            text = "$amountPrefix${transaction.amount}",
                            color = transactionColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                }

                Spacer(modifier = Modifier.height(12.dp))

                // Addresses stored as empty or as the text "null" are hidden, so a card can have
                // zero, one or two address lines. These icons are always red for sender and green
                // for receiver, whatever the card's own direction.
                if (transaction.fromAddress.isNotEmpty() && transaction.fromAddress != "null") {
                    InfoRow(
                        icon = Icons.Default.CallMade,
                        label = stringResource(R.string.from_address),
                        value = transaction.fromAddress,
                        iconColor = Color(0xFFF44336)
                    )
                }

                // Адрес получателя
                if (transaction.toAddress.isNotEmpty() && transaction.toAddress != "null") {
                    InfoRow(
                        icon = Icons.Default.CallReceived,
                        label = stringResource(R.string.to_address),
                        value = transaction.toAddress,
                        iconColor = Color(0xFF4CAF50)
                    )
                }

                // Время транзакции
                val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                // Date reads the timestamp as milliseconds since the epoch. The pattern formats it
                // in the device's default time zone as two-digit day and month, four-digit year
                // and 24-hour time.
                val formattedDate = dateFormat.format(Date(transaction.timestamp))
                InfoRow(
                    icon = Icons.Default.AccessTime,
                    label = stringResource(R.string.tx_time),
                    value = formattedDate,
                    iconColor = MaterialTheme.colorScheme.primary
                )

                // Unknown codes are not hidden but shown with the raw number; for example, network
                // 42 displays as "Network 42".
                val chainName = when (transaction.network) {
                    3000 -> "ETH"
                    3040 -> "ETH Testnet"
                    5000 -> "TRON"
                    5010 -> "TRON Testnet"
                    5800 -> "ORGON"
                    5810 -> "ORGON Testnet"
                    else -> "Network ${transaction.network}"
                }
                InfoRow(
                    icon = Icons.Default.Public,
                    label = stringResource(R.string.network),
                    value = chainName,
                    iconColor = MaterialTheme.colorScheme.primary
                )
            }

            // ✅ Действия
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Кнопка открытия транзакции в explorer
                val openInExplorer = remember(transaction, context) {
                    {
                        // The click lambda is remembered per transaction and context, so it is
                        // rebuilt only when either changes. It asks the local getExplorerUrl for a
                        // link and does nothing when that comes back empty.
                        val explorerUrl = getExplorerUrl(transaction.network, transaction.txHash)
                        if (explorerUrl.isNotEmpty()) {
                            // ACTION_VIEW with the parsed URL lets the system pick an app to open
                            // the page, normally a browser.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(explorerUrl))
                            context.startActivity(intent)
                        }
                    }
                }
                // Tapping runs openInExplorer; for a network with no explorer entry the button
                // still shows, but a tap has no effect.
                IconButton(
                    onClick = openInExplorer,
                    content = `ComposableSingletons$TransactionItemKt`.openInExplorerIcon
                )
            }
        }
    }
}

/**
 * Draws one detail line: a small tinted icon, a dimmed label, then the value filling the rest of
 * the row.
 */
@Composable
private fun InfoRow(
    icon: ImageVector,
    label: String,
    value: String,
    iconColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = iconColor
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The trailing space keeps the label apart from the value, since no spacer sits between
        // the two texts.
        Text(
            text = "$label ",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // weight(1f) gives the value whatever width is left after the icon, spacer and label. With
        // one line and no wrapping, a long address is cut with an ellipsis at the end instead of
        // making the row taller.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
