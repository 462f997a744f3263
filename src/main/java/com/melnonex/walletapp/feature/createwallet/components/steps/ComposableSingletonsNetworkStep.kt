/*
 * Keeps two composable lambdas as object fields, each built once: a one-line blockchain prompt,
 * and a NetworkStep that gets a fixed three-entry network list with nothing selected.
 */
package com.melnonex.walletapp.feature.createwallet.components.steps

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.R

/** Compose singleton lambdas for NetworkStep. */
object ComposableSingletonsNetworkStep {
    /**
     * maxLines = 1 keeps the prompt on one line and clips any longer translated string.
     */
    val networkTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.select_blockchain),
            color = MaterialTheme.colorScheme.scrim,
            maxLines = 1
        )
    }

    /**
     * The selection callback ignores both arguments, so selectedNetwork stays empty.
     */
    val networkStepLambda: @Composable () -> Unit = {
        NetworkStep(
            networks = listOf(
                Networks(1000, "Bitcoin Mainnet", "", "", "", "", "", 1),
                Networks(3000, "Ethereum Mainnet", "", "", "", "", "", 1),
                Networks(5000, "TRON Mainnet", "", "", "", "", "", 1),
            ),
            selectedNetwork = "",
            onNetworkSelected = { _, _ -> },
        )
    }
}
