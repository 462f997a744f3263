/*
 * Renders one transaction record as a card in a signing list, with its info, destination address
 * and amount on single lines and a footer that depends on the status. The status field drives two
 * matching when blocks. The left column shows Sign and Reject buttons, a signed note or a
 * rejection message. The right column shows a check or close icon to match. The card never changes
 * status itself: it only forwards taps to the caller's callbacks, so it switches state only when
 * it is recomposed with a tx whose status differs.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * onSignClick and onRejectClick are handed straight to the buttons' onClick, so they run once per
 * tap and can only be reached while tx.status is 0.
 */
@Composable
fun SignItem(
    tx: TX,
    onSignClick: () -> Unit,
    onRejectClick: () -> Unit
) {
    // The context is also read in the rejected branch, where the stored deny text is compared with
    // the localized auto-reject string.
    val context = LocalContext.current
    val userAddress = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        userAddress.value = GetMyAddr(context)
    }
    val cardBorder: BorderStroke = BorderStroke(0.5.dp, MaterialTheme.colorScheme.primary)
    val cardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surface
    )
    Card(border = cardBorder,
        shape = newRoundedShape,
        colors = cardColors,
        modifier = Modifier
            .padding(8.dp, 4.dp)
            .fillMaxWidth()) {
        Row(modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // This 0.9 weight and the right column's 0.1 split the row's leftover width when an
            // icon column is weighted. For example, 300 dp left after padding gives 270 dp to the
            // text and 30 dp to the icon. At status 0 the right column is unweighted and empty, so
            // this column takes the whole width for the buttons.
            Column(modifier = Modifier.weight(0.9f)) {
                // Every header line uses softWrap false, maxLines 1 and an ellipsis, so a long
                // info text, address or amount is cut off instead of making the card taller.
                Text(
                    tx.info,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    stringResource(R.string.to_address) + tx.to_addr,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // The label, tx_value, a space and token are joined by plain concatenation, so a
                // value of 1.5 with token ABC reads as the label followed by "1.5 ABC".
                Text(
                    stringResource(R.string.amount_of_money) + tx.tx_value + " " + tx.token,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Only statuses 0, 2 and 3 add a footer. Any other value, such as 1, leaves just
                // the three header lines here and no icon on the right.
                when (tx.status) {
                    0 -> {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // The two buttons split the row equally by weight and round only their
                            // outer corners, Sign on its left and Reject on its right, 24 dp each,
                            // so together they read as one divided pill.
                            OutlinedButton(
                                modifier = Modifier.weight(1f),
                                onClick = onSignClick,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = MaterialTheme.colorScheme.surface,
                                    contentColor = MaterialTheme.colorScheme.onSurface,
                                ),
                                shape = RoundedCornerShape(
                                    topStart = 24.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 24.dp
                                ),
                            ) {
                                Text(stringResource(R.string.sign))
                            }
                            OutlinedButton(
                                modifier = Modifier.weight(1f),
                                onClick = onRejectClick,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = MaterialTheme.colorScheme.surface,
                                    contentColor = MaterialTheme.colorScheme.onSurface
                                ),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 24.dp,
                                    bottomEnd = 24.dp,
                                    bottomStart = 0.dp
                                ),
                            ) {
                                Text(stringResource(R.string.reject))
                            }
                        }
                    }

                    2 -> { // signed
                        // Status footers allow two lines, unlike the one-line header texts.
                        Text(
                            stringResource(R.string.you_signed),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 2,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }

                    3 -> { // rejected
                        // The match must be exact. When it matches, the deny text is shown alone.
                        // Any other deny text is taken as the user's own reason and shown after
                        // the reason label.
                        val rejectionText =
                            if (tx.deny == context.getString(R.string.auto_reject_tx)) {
                                tx.deny
                            } else {
                                stringResource(R.string.your_reject_reason) + tx.deny
                            }
                        Text(
                            rejectionText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 2,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            }
            // At status 0 this column gets a plain Modifier and draws nothing, so it takes no
            // width. At any other status it claims the 0.1 share, even when the when block below
            // draws nothing, as with status 1.
            Column(
                modifier = if (tx.status == 0) Modifier else Modifier.weight(0.1f),
                verticalArrangement = Arrangement.Center
            ) {
                // The icons mirror the left footer: a check in the primary color for 2 and a close
                // mark in the error color for 3. Scaling by 1.4 enlarges only the drawing, not the
                // measured size. contentDescription is null, so only the footer text states the
                // status to accessibility services.
                when (tx.status) {
                    2 -> { // signed
                        Icon(
                            modifier = Modifier.scale(1.4f),
                            imageVector = Icons.Rounded.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }

                    3 -> { // rejected
                        Icon(
                            modifier = Modifier.scale(1.4f),
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
    }
}
