/*
 * Keeps each piece of fixed text and the back icon as a composable lambda stored once in an
 * object, so callers hand the same instance to a slot on every recomposition instead of building a
 * new lambda. Three take a RowScope receiver for row-based slots, and the other three fit plain
 * slots. All words come through stringResource, so they follow the current locale.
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

// Fixed slot contents of the add-signer page and its confirmation dialog
internal object ComposableSingletonsAddSignerScreenKt {
  /**
   * The primary colour and bold weight are read from MaterialTheme where the lambda is invoked, so
   * they follow whichever theme wraps the caller.
   */
  internal val acceptText : @Composable() (RowScope.() -> Unit) = @Composable {
    Text(text = stringResource(R.string.accept), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
  }
  internal val cancelText : @Composable() (RowScope.() -> Unit) = @Composable {
    Text(text = stringResource(R.string.cancel), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
  }
  internal val confirmTitle : @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(R.string.add_this_signer), color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
  }
  internal val title : @Composable() (() -> Unit) = @Composable {
    Text(text = stringResource(R.string.add_signer), color = MaterialTheme.colorScheme.onSurface)
  }
  internal val backIcon : @Composable() (() -> Unit) = @Composable {
    // The content description is a fixed literal, unlike the texts here, which come from string
    // resources.
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
  }
  internal val saveText : @Composable() (RowScope.() -> Unit) = @Composable {
    // No colour or weight is set, so this text uses the defaults provided by the surrounding
    // composition.
    Text(text = stringResource(R.string.save_of_signer))
  }
}
