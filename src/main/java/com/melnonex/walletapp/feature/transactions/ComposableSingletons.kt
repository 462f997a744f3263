/*
 * Supplies fixed composable lambdas for the transactions feature: a back arrow, a more-options
 * icon tinted onSurface, and export and import entries. Each entry is split into a light-weight
 * text label and an icon. As object properties, each lambda is a single instance that callers can
 * pass as slot content on every recomposition.
 */
package com.melnonex.walletapp.feature.transactions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.melnonex.walletapp.R

internal object ComposableSingletons {
  public val backIcon: @Composable () -> Unit =
      @Composable {
      // AutoMirrored flips the arrow in right-to-left layouts.
      Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
  }

  public val moreIcon: @Composable () -> Unit =
      @Composable {
      Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "More",
        tint = MaterialTheme.colorScheme.onSurface,
      )
  }

  public val exportText: @Composable () -> Unit =
      @Composable {
      // The label is a literal rather than a string resource, so unlike the signer-mode title it
      // does not change with the device locale.
      Text(text = "Экспорт адресной книги", fontWeight = FontWeight.Light)
  }

  public val exportIcon: @Composable () -> Unit =
      @Composable {
      Icon(imageVector = Icons.Rounded.Share, contentDescription = "Export")
  }

  public val importText: @Composable () -> Unit =
      @Composable {
      Text(text = "Импорт адресной книги", fontWeight = FontWeight.Light)
  }

  public val importIcon: @Composable () -> Unit =
      @Composable {
      // Import uses the receive drawable through painterResource instead of a vector from the icon
      // set.
      Icon(painter = painterResource(id = R.drawable.receive), contentDescription = "Import")
  }
}
