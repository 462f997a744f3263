/*
 * Draws the two-column header of the balances table, with the token label on the left and the
 * total balance label on the right, both in 14sp normal-weight onSurface text.
 */
package com.melnonex.walletapp.feature.balances

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

@Composable
fun TableHeader() {
    // The 4dp side padding is applied before fillMaxWidth, so both labels sit inside that inset.
    // Because both children are weighted, they take all the width and SpaceBetween has no spare
    // space left to spread.
    Row(
        modifier = Modifier
            .padding(start = 4.dp, end = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // A weight of 1f on each label gives each one exactly half of the row's inner width.
        Text(
            text = stringResource(R.string.token),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )
        // TextAlign.End puts this label against the right edge of its half, which is the row's
        // right padding.
        Text(
            text = stringResource(R.string.total_balance),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f)
        )
    }
}
