/*
 * Provides two shared composable lambdas for a transaction search field: a placeholder that asks
 * for an address or hash, and a search icon. Both read theme colors when composed.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.R

object `ComposableSingletons$TransactionSearchBarKt` {
  /**
   * The muted onSurfaceVariant color marks this as hint text rather than typed input.
   */
  internal val searchPlaceholder:
      @Composable
      () -> Unit = {
    Text(
      text = stringResource(id = R.string.search_by_address_or_hash),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  /**
   * Tinted with the primary color, like the icons in the signer and transaction items.
   */
  internal val searchIcon:
      @Composable
      () -> Unit = {
    Icon(
      imageVector = Icons.Default.Search,
      contentDescription = "Search",
      tint = MaterialTheme.colorScheme.primary,
    )
  }
}
