/*
 * Lists the networks as radio rows, marking the one whose networkName equals selectedNetwork.
 * Tapping a row reports its name and chainId; the selection is kept by the caller, so the mark
 * moves only when the caller passes the new name back.
 */
package com.melnonex.walletapp.feature.createwallet.components.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.DataBase.Entities.Networks

// Step 2 of wallet creation: one network to choose, reported as (name, id)
@Composable
fun NetworkStep(
    networks: List<Networks>,
    selectedNetwork: String,
    onNetworkSelected: (String, Int?) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The header is drawn above the rows.
        ComposableSingletonsNetworkStep.networkTextLambda()
        // Selection is matched by name, so two networks with the same name are marked together;
        // chainId is reported as is, including null.
        networks.forEach { network ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = network.networkName == selectedNetwork,
                        onClick = { onNetworkSelected(network.networkName, network.chainId) }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so the whole row's selectable takes the tap and the radio button
                // gets no separate click.
                RadioButton(selected = network.networkName == selectedNetwork, onClick = null)
                Text(text = network.networkName, color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}
