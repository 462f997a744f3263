/*
 * Keeps two composable lambdas as fields of one object, so each is built once and then reused.
 */
package com.melnonex.walletapp.feature.createwallet.components.steps

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.R

/** Compose singleton lambdas for NameStep. */
object ComposableSingletonsNameStep {
    /**
     * The scrim color is copied with alpha 0.7f, so the text draws at 70% opacity.
     */
    val nameTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.default_name_wallet),
            color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.7f)
        )
    }

    /**
     * The name is a fixed empty string and the change callback discards every value.
     */
    val nameStepLambda: @Composable () -> Unit = {
        NameStep(
            name = "",
            onValueChange = {},
        )
    }
}
