/*
 * Lays out action tiles as a grid in rows of three. Each ActionItem becomes a clickable column
 * with its icon over its label, and a click hands the tile's Actions value back through
 * onItemClick, leaving the caller to decide what happens. The grid keeps no state of its own, so
 * the same list always draws the same layout.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.Actions
import com.melnonex.walletapp.ui.theme.roundedShape

// One tile of the grid: the action it reports, its label (string id) and icon (drawable id)
data class ActionItem(val action: Actions, val label: Int, val icon: Int)

/**
 * Tiles in rows of three; a click reports the tile's action.
 */
@Composable
fun ActionGrid(actions: List<ActionItem>, onItemClick: (Actions) -> Unit, modifier: Modifier = Modifier) {
    /**
     * Rows are 16dp apart. Tiles in a row get no gap besides their own 4dp padding.
     */
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // chunked(3) gives full rows and at most one shorter last row. For example, 7 items give
        // rows of 3, 3 and 1, and an empty list draws an empty column.
        actions.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each tile has weight 1, so a full row splits the width into thirds. clip comes
                // before clickable, so the press highlight keeps the rounded shape.
                row.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(roundedShape)
                            .clickable { onItemClick(item.action) }
                            .padding(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon has a null content description, which leaves the label text as
                        // the tile's only description.
                        Icon(
                            painter = painterResource(item.icon),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        // label and icon are resource ids resolved here, so every ActionItem must
                        // carry a valid string id and drawable id.
                        Text(
                            text = stringResource(item.label),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Keeps the tiles of a short last row as wide as the others
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
