/*
 * Holds two fixed composable lambdas for signer mode: a title that reads the signer_mode string
 * resource in the theme's onSurface color, and a share icon. Callers pass these same instances as
 * slot content.
 */
package com.melnonex.walletapp.feature.signerMode

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnonex.walletapp.R

internal object ComposableSingletons {
  public val titleText: @Composable () -> Unit =
      @Composable {
      // stringResource resolves against the current configuration, so the title follows the device
      // locale.
      Text(
        text = stringResource(R.string.signer_mode),
        color = MaterialTheme.colorScheme.onSurface,
      )
  }

  public val shareIcon: @Composable () -> Unit =
      @Composable {
      Icon(imageVector = Icons.Default.Share, contentDescription = "Share")
  }
}
