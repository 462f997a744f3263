/*
 * Supplies the parts of an alert shown for a password error: an OK button label and a bold error
 * message, both colored from the current MaterialTheme.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R

internal object ComposableSingletonsPasswordAlertDialogKt {

  /**
   * Looks the same as the OK label in the seed phrase object; RowScope is taken only to fit a
   * button content slot.
   */
  internal val passwordAlertOkButton: @Composable (RowScope) -> Unit = {
    Text(
      text = "OK",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      fontWeight = FontWeight.Bold
    )
  } //passwordAlertOkButton

  /**
   * The text comes from the error_password resource, so it is localized.
   */
  internal val errorPasswordText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.error_password),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Bold
    ) //Text
  } //errorPasswordText
}
