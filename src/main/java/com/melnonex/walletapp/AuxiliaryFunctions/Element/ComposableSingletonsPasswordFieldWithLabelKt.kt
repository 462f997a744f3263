/*
 * Holds one composable lambda used as the label of a password field, showing the localized
 * password name.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R

internal object ComposableSingletonsPasswordFieldWithLabelKt {

  /**
   * It uses the theme's scrim color at normal weight, unlike the bold onSurface texts in the other
   * dialog objects.
   */
  internal val passwordNameLabel: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.password_name),
      color = MaterialTheme.colorScheme.scrim,
      fontWeight = FontWeight.Normal
    ) //Text
  } //passwordNameLabel
}
