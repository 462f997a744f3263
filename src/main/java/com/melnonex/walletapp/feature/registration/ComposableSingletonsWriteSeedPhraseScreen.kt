/*
 * Supplies three composable lambdas, each showing one string resource as a Text in a RowScope
 * slot, created once so callers can pass the same lambda as content.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnonex.walletapp.R

object ComposableSingletonsWriteSeedPhraseScreen {
  internal val importKeyText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.import_key),
      color = MaterialTheme.colorScheme.primary)
  }

  internal val importNfcKeyText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.import_nfc_key),
      color = MaterialTheme.colorScheme.primary)
  }

  /**
   * Unlike the two import labels, this sets no color, so Text uses its default.
   */
  internal val continueText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.button_continue))
  }
}
