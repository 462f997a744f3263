/*
 * Shows a card that lists every token whose total is above zero, taken from the repository's
 * networkBalances LiveData. The list is observed during composition, so each new list the LiveData
 * emits recomposes the card. The filter runs again on every recomposition. Each remaining entry
 * becomes a row of its name and formatted total under the shared TableHeader, and an empty result
 * shows a message instead of the table.
 */
package com.melnonex.walletapp.feature.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.balances.TableHeader
import com.melnonex.walletapp.ui.theme.newRoundedShape
import java.math.BigDecimal

/**
 * Totals of each token over the wallets (the Balans table), one row per token and network;
 * tokens with nothing on them are left out.
 */
@Composable
fun AssetsSection(viewModel: AppViewModel, modifier: Modifier = Modifier) {
    // The initial emptyList() gives the card something to draw before the LiveData emits its first
    // value, and it keeps the state non-nullable, so the empty-state text shows until data
    // arrives.
    val balances by viewModel.repository.networkBalances.observeAsState(emptyList())
    // The comparison is strict, so totals of exactly 0 are dropped along with any negative ones.
    val assets = balances.filter { it.totalAmount > 0 }

    Card(
        modifier = modifier,
        shape = newRoundedShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.my_assets),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // This branch covers two cases: the LiveData has not emitted yet, or every total was
            // filtered out.
            if (assets.isEmpty()) {
                Text(
                    text = stringResource(R.string.you_have_not_assets),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Light
                )
            } else {
                TableHeader()
                assets.forEach { balance ->
                    Row(modifier = Modifier.padding(horizontal = 4.dp)) {
                        // weight(1f) gives the name all leftover width, which pushes the amount to
                        // the row's right edge.
                        Text(
                            text = balance.name,
                            color = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.weight(1f)
                        )
                        // BigDecimal.valueOf uses the double's shortest decimal form, and
                        // toPlainString avoids exponent notation. For example, 100.0 is stripped
                        // to 1E+2 and prints as "100", while 0.00001 prints as "0.00001" rather
                        // than "1.0E-5".
                        Text(
                            text = BigDecimal.valueOf(balance.totalAmount).stripTrailingZeros().toPlainString(),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
