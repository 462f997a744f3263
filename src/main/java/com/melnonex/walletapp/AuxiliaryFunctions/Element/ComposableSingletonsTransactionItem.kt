/*
 * Holds one shared composable lambda that draws a globe icon, 28dp in size and tinted with the
 * theme's primary color, for a transaction item's open-in-explorer action.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$TransactionItemKt` {
  /**
   * Because this is a single val, the same lambda is reused on every recomposition.
   */
  internal val openInExplorerIcon:
      @Composable
      () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Language,
      contentDescription = "Open in Explorer",
      modifier = Modifier.size(28.dp),
      tint = MaterialTheme.colorScheme.primary,
    )
  }
}
