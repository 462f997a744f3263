/*
 * Holds the fixed composable pieces of the contacts screen as stored lambdas, so callers can pass
 * the same instance on every recomposition instead of building new ones. These pieces are the back
 * and delete icons, the QR scanner icon, gray placeholder texts and the save label. Each property
 * is a var, so reassigning one changes what every later reader gets. Texts read through
 * stringResource are resolved at composition time and follow the current locale.
 */
package com.melnonex.walletapp.feature.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R

/**
 * Holds one shared instance of each fixed slot lambda of the contacts screen.
 */
internal object ComposableSingletonsContactsScreenKt {
  /**
   * The contentDescription is a fixed literal string, while the placeholder texts come from
   * resources.
   */
  internal var backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
      contentDescription = "Back"
    )
  }

  internal var ownerAddressPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(R.string.owner_address), color = Color.Gray, fontWeight =
        FontWeight.Normal)
  }

  /**
   * Modifier.scale enlarges the icon only when it is drawn and leaves its measured layout size
   * unchanged. The icon is tinted with the theme primary color.
   */
  internal var qrScannerIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.qr_code_scanner),
      contentDescription = "QR Scanner", modifier = Modifier.scale(1.2f), tint =
          MaterialTheme.colorScheme.primary)
  }

  /**
   * maxLines = 1 keeps this hint on a single line, and the token hint below does the same.
   */
  internal var blockPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(R.string.block), color = Color.Gray, maxLines = 1)
  }

  internal var tokenPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(R.string.token), color = Color.Gray, maxLines = 1)
  }

  /**
   * RowScope is the receiver type, so this lambda fits slots whose content runs inside a Row.
   */
  internal var saveText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.save))
  }

  internal var deleteIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Rounded.Delete,
      contentDescription = "Delete signer", tint = MaterialTheme.colorScheme.primary)
  }
}
