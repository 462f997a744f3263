/*
 * Renders one wallet as a clickable card row built from the fields of a Wallets entity. The
 * function first works out a network logo, a hidden flag and a list of token tickers. It then lays
 * out, left to right, a test-network stripe, the logo, and the wallet name with either token chips
 * or a pending note. A right-hand column shows either a token entry or a hidden label, plus an
 * optional signer ratio. The hidden state dims most colours to half-alpha, and clicks reach the
 * caller only when the wallet has an address.
 */
package com.melnonex.walletapp.feature.wallets.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Parsing.getSignersCount
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Every value is recomputed from wallet on each recomposition and the function holds no state of
 * its own; onWalletClick receives the same wallet instance that was passed in.
 */
@Composable
fun WalletItem(wallet: Wallets, onWalletClick: (Wallets) -> Unit) {
    // The Context is captured only to look up the pending-wallet string further down.
    val ctx = LocalContext.current
    // An empty address marks a wallet that is not ready yet: the card ignores clicks and shows the
    // pending text instead of token chips.
    val isEmptyAddr = wallet.addr.isEmpty()
    val network = wallet.network
    // Each pair of codes maps to one logo, so a network and its test counterpart share an icon;
    // any other code, including unknown ones, falls back to the wait drawable.
    val drawableVector = when (network) {
        1000,
        1010 -> R.drawable.btc

        3000,
        3040 -> R.drawable.eth

        5000,
        5010 -> R.drawable.tron

        5800,
        5810 -> R.drawable.orgon

        else -> R.drawable.wait
    }

    // Only the first character of myFlags is read; "1" means hidden, and anything else, including
    // an empty string, means visible.
    val isHidden = wallet.myFlags.startsWith("1")

    // Rebuilt on every recomposition; the chip row reads it and its size drives the "+N" counter.
    val tokenList = mutableListOf<String>()

    if (wallet.tokenShortNames.isNotBlank()) {
        // Entries are separated by semicolons and blank ones are dropped, so a trailing ";" adds
        // nothing.
        wallet.tokenShortNames.split(";")
            .filter { it.isNotBlank() }.forEach {
                // Keeps the second space-separated word of each entry, so "0.5 BTC" yields "BTC".
                // An entry without a space yields "", which still counts toward the list size and
                // is drawn as an empty chip.
                tokenList.add(it.split(" ").getOrNull(1) ?: "")
            }

    }
    // The click lambda checks isEmptyAddr itself, so a pending wallet's card still reacts to touch
    // but calls nothing.
    Card(
        onClick = {
            if (!isEmptyAddr) onWalletClick(wallet)
        },
        modifier = Modifier.fillMaxWidth(),
        shape = newRoundedShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(
            0.5.dp,
            color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(0.5f)
            else MaterialTheme.colorScheme.primary
        ),
    ) {
        // The start padding is zero so the stripe sits flush against the card edge.
        Row(
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A narrow stripe spanning the row height, rounded only at its bottom-start and
            // top-end corners.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(28.dp)
                    .background(
                        when {
                            // Hidden is checked first, so a hidden test wallet gets the dimmed
                            // colour rather than primary.
                            isHidden -> MaterialTheme.colorScheme.onSurface.copy(0.5f)
                            // Codes outside this list leave the stripe transparent, so it still
                            // takes its 28dp of width without being visible.
                            network in listOf(1010, 3040, 5010, 5810) -> MaterialTheme.colorScheme.primary // Тестовые сети
                            else -> Color.Transparent // Все остальное
                        },
                        RoundedCornerShape(bottomStart = 10.dp, topEnd = 10.dp)

                    ),
                contentAlignment = Alignment.Center
            ) {
                // Uses the same code list as the stripe colour; the label appears on test networks
                // even when the wallet is hidden, drawn over the dimmed background and rotated to
                // run along the stripe.
                if (network in listOf(1010, 3040, 5010, 5810)) {
                    Text(
                        text = stringResource(R.string.test),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .align(Alignment.Center)
                            .rotate(90f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Light,
                        maxLines = 1
                    )
                }

            }
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .size(36.dp), contentAlignment = Alignment.Center
            ) {
                // Compares the chosen drawable rather than the network code, so both orgon codes
                // take this branch. That logo is drawn as an untinted Image filling the 36dp box,
                // while every other logo is a tinted Icon scaled by 1.2.
                if (drawableVector == R.drawable.orgon)
                    Image(
                        painter = painterResource(id = drawableVector),
                        contentDescription = "Blockchain network logo",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                else
                    Icon(
                        painter = painterResource(id = drawableVector),
                        contentDescription = "Blockchain network logo",
                        modifier = Modifier.scale(1.2f),
                        tint = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(0.5f) else MaterialTheme.colorScheme.primary
                    )
            }
            Spacer(Modifier.width(8.dp))

            // weight(1f) gives this column all the width left after the fixed boxes, so the
            // right-hand column stays at the end and long names are cut with an ellipsis on one
            // line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is upper-cased only for display; wallet.info itself is unchanged.
                Text(
                    text = wallet.info.uppercase(),
                    color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(0.5f) else MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Both branches start with the same 4dp gap, so the second line sits at the same
                // height either way.
                if (isEmptyAddr) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = ctx.getString(R.string.pending_wallet),
                        color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(0.5f) else MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp, fontWeight = FontWeight.Light
                    )
                } else {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.padding(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // At most two chips are drawn; with five tokens the first two appear and
                        // the counter below shows "+3".
                        val lst = if (tokenList.size > 2) tokenList.take(2) else tokenList
                        lst.forEach {

                            Box(
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .border(
                                        0.5.dp,
                                        color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(
                                            0.5f
                                        ) else MaterialTheme.colorScheme.primary,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .padding(4.dp), contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = it,
                                    color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(
                                        0.5f
                                    ) else MaterialTheme.colorScheme.onSurface,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                        // The count comes from tokenList, not lst, so the number equals the tokens
                        // that were left out.
                        if (tokenList.size > 2) {
                            Text(
                                text = "+" + (tokenList.size - 2).toString(),
                                modifier = Modifier.padding(4.dp),
                                color = if (isHidden) MaterialTheme.colorScheme.onSurface.copy(0.5f) else MaterialTheme.colorScheme.onSurface,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
            // Placed after the weighted column, this box takes only the width its content needs.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 8.dp), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // For a hidden wallet the label replaces the token entry entirely rather than
                    // dimming it.
                    if (!isHidden) {

                        // Shows the whole raw entry, not only the ticker, so "0.5 BTC" appears as
                        // is. TRX, BTC and ETH are matched case-sensitively and ORGON in any case.
                        // The first matching entry wins, and an empty string is shown when none
                        // matches; blank entries are not filtered here but can never match.
                        Text(
                            text = wallet.tokenShortNames.split(";").firstOrNull { it.contains("TRX") || it.contains("BTC") || it.contains("ETH") || it.uppercase().contains("ORGON")}?:"",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.hide),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Center
                        )
                    }
                    // The signer row appears only when slist is non-empty.
                    if (wallet.slist.length>0){
                        // getSignersCount works on the raw slist string, and its result becomes
                        // the denominator, so a minimum of 2 with a count of 3 shows "2/3".
                        val sCount = getSignersCount(wallet.slist)
                        val mCount = wallet.minSignersCount
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The signer icon and text use primary, dimmed to half alpha when
                            // hidden, while other hidden elements fall back to onSurface.
                            Icon(
                                painterResource(id = R.drawable.signers), contentDescription = "Signers", modifier = Modifier.size(12.dp),
                                tint = if (isHidden) MaterialTheme.colorScheme.primary.copy(0.5f) else MaterialTheme.colorScheme.primary
                            )
                            Spacer(Modifier.width(4.dp))
                            Text("$mCount/$sCount", color = if (isHidden) MaterialTheme.colorScheme.primary.copy(0.5f) else MaterialTheme.colorScheme.primary, fontSize = 10.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }
            }
        }
    }
}
