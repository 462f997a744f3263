/*
 * Shows an elevated, surface-colored card holding a grid built from the actionItems list, and
 * passes each tapped Actions value up through onItemClick.
 */
package com.melnonex.walletapp.feature.home.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.Actions
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ActionGrid
import com.melnonex.walletapp.Screens.appScreens.actionItems
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun ActionsSection(
    onItemClick: (Actions) -> Unit,
    modifier: Modifier = Modifier
) {
    // The card takes the caller's modifier, so size and placement are set from outside.
    Card(
        modifier = modifier,
        shape = newRoundedShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // The grid starts from a fresh Modifier, so the caller's modifier affects only the card;
        // the grid fills the card's width inside 20 dp padding.
        ActionGrid(
            actions = actionItems,
            onItemClick = onItemClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        )
    }
}
