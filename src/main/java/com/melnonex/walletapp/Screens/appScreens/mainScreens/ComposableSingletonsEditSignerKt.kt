/*
 * Holds the same six slot lambdas as the add-signer page. Only the title and confirmation strings
 * differ, and here the title's weight is set explicitly. Each lambda is built once in the object
 * and passed by reference, so callers get the same instance on every recomposition.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

// Fixed slot contents of the edit-signer page and its confirmation dialog
internal object ComposableSingletonsEditSignerKt {
  /**
   * The RowScope receiver matches row-based content slots, so this, cancelText and saveText can
   * only be used where a RowScope is supplied.
   */
  internal val acceptText : @Composable() (RowScope.() -> Unit) = @Composable {
    Text(text = stringResource(R.string.accept), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
  }
  internal val cancelText : @Composable() (RowScope.() -> Unit) = @Composable {
    Text(text = stringResource(R.string.cancel), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
  }
  internal val confirmTitle : @Composable() (() -> Unit) = @Composable {
    // The 18 sp size and bold weight set this dialog heading apart from the page title, which
    // keeps the default size.
    Text(text = stringResource(R.string.confirm_changes), color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }
  internal val title : @Composable() (() -> Unit) = @Composable {
    // FontWeight.Normal is given explicitly, so this title stays regular even when the inherited
    // text style carries a heavier weight.
    Text(text = stringResource(R.string.edit_signer), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Normal)
  }
  internal val backIcon : @Composable() (() -> Unit) = @Composable {
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
  }
  internal val saveText : @Composable() (RowScope.() -> Unit) = @Composable {
    // Without a colour or weight, this text takes the content colour and style supplied by the
    // surrounding composition.
    Text(text = stringResource(R.string.save_of_signer))
  }
}
