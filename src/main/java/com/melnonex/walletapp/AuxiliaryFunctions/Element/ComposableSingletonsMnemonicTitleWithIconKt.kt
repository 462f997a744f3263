/*
 * Provides the composable pieces of a seed phrase heading with an info icon and its help text: the
 * icon, a bold name, a light-weight help line and an OK label. The object is public but every
 * member is internal, so only this module can reach the lambdas.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R

object ComposableSingletonsMnemonicTitleWithIconKt {

  /**
   * Tinted with onSurfaceVariant, the same muted color as the OK label below, so the icon and
   * button match.
   */
  internal val mnemonicInfoIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Info,
      contentDescription = "Info",
      tint = MaterialTheme.colorScheme.onSurfaceVariant
    ) //Icon
  } //mnemonicInfoIcon

  internal val seedPhraseNameText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.seed_phrase_name),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Bold
    )
  } //seedPhraseNameText

  /**
   * Light weight sets the help text apart from the bold name above it.
   */
  internal val help1Text: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.help1_mnemo),
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Light
    )
  } //help1Text

  /**
   * The label is a literal, not a string resource, so it stays the same in every language; the
   * RowScope argument is unused.
   */
  internal val mnemonicOkButton: @Composable (RowScope) -> Unit = {
    Text(
      text = "OK",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      fontWeight = FontWeight.Bold
    )
  } //mnemonicOkButton
}
