/*
 * Reusable composable lambdas for the wallet screens: a small single-line text label for a
 * ColumnScope slot, plus a back arrow and two drawable icons tinted with the theme's onSurface
 * colour. Because they are vals of an object, each lambda is built once and the same instance is
 * passed wherever it is used.
 */
package com.melnonex.walletapp.feature.wallets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

internal object ComposableSingletons {
  /**
   * The ColumnScope receiver means this can only be invoked inside a column scope, and maxLines =
   * 1 cuts longer text to one line.
   */
  val testLabel: @Composable() (ColumnScope.() -> Unit) = @Composable() {
    Text(text = stringResource(R.string.test),
        modifier = Modifier.padding(horizontal = 12.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        maxLines = 1,
    )
  }

  /**
   * scale(1.2f) draws the arrow 20% larger without changing the space it takes in layout.
   */
  val backIcon: @Composable() (() -> Unit) = @Composable() {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier.scale(1.2f),
        tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  val explorerIcon: @Composable() (() -> Unit) = @Composable() {
    Icon(painter = painterResource(R.drawable.travel),
        contentDescription = "Travel",
        tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  val copyIcon: @Composable() (() -> Unit) = @Composable() {
    Icon(painter = painterResource(R.drawable.copy),
        contentDescription = "Copy",
        tint = MaterialTheme.colorScheme.onSurface,
    )
  }
}
