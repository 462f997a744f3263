/*
 * Holds reusable composable lambdas for a dialog that asks the user to turn on NFC: a done-button
 * label, a title, a message and an empty slot. Each is a val on an object, so each lambda is
 * created once and the same instance is reused wherever it is referenced. Colors are read from
 * MaterialTheme when a lambda runs, so they follow the active theme.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

internal object ComposableSingletonsEnableNfcWarningDialogKt {

  /**
   * The RowScope parameter matches the content shape of a Material3 button and is not used here.
   */
  internal val enableNfcWarningDoneButton: @Composable (RowScope) -> Unit = {
    Text(
      text = stringResource(R.string.Done),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold
    )
  } //enableNfcWarningDoneButton

  /**
   * Draws nothing, so it can fill a required composable slot where no content is wanted.
   */
  internal val enableNfcWarningEmptyContent: @Composable () -> Unit = {
  } //enableNfcWarningEmptyContent

  /**
   * The title uses 18sp against the message's 16sp, which sets it above the body text.
   */
  internal val enableNfcWarningTitle: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.enable_nfc_warning_title),
      fontSize = 18.sp,
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Bold
    )
  } //enableNfcWarningTitle

  internal val enableNfcWarningMessage: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.enable_nfc_warning_message),
      fontSize = 16.sp,
      color = MaterialTheme.colorScheme.onSurface
    )
  } //enableNfcWarningMessage
}
