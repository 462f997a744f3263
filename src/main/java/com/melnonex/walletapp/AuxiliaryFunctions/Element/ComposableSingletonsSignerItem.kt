/*
 * Supplies fixed composable lambdas for a signer item's delete flow: bold button labels, a
 * confirmation dialog title and message, and a trash icon. Each is one val on an object, so
 * callers reuse a single instance instead of building a new lambda on each recomposition.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

object `ComposableSingletons$SignerItemKt` {
  /**
   * The RowScope receiver lets this fit a row-scoped content slot such as a button's body. The
   * text and color are looked up when it is composed, so they follow the current locale and theme.
   */
  internal val deleteButtonText:
      @Composable
      RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.delete),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
    )
  }

  internal val cancelButtonText:
      @Composable
      RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.cancel),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
    )
  }

  /**
   * Larger (18sp) bold onSurface text sets the title apart from the light-weight message beneath
   * it.
   */
  internal val deleteDialogTitle:
      @Composable
      () -> Unit = {
    Text(
      text = stringResource(id = R.string.delete_confirm),
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 18.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  internal val deleteDialogText:
      @Composable
      () -> Unit = {
    Text(
      text = stringResource(id = R.string.are_you_sure_delete_signer),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Light,
    )
  }

  internal val deleteIcon:
      @Composable
      () -> Unit = {
    Icon(
      imageVector = Icons.Rounded.Delete,
      contentDescription = "Delete signer",
      tint = MaterialTheme.colorScheme.primary,
    )
  }
}
