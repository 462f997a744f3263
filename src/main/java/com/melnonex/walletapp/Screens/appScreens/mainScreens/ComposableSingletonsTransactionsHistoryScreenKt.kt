/*
 * Supplies the title and back arrow for the transactions history screen as two composable lambdas,
 * each built once and returned unchanged by its getter. Both take their colour from onSurface in
 * the current MaterialTheme when they are composed.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.melnonex.walletapp.R

// Composable lambdas of the transactions history screen, each kept as one shared instance under its composition key.
object `ComposableSingletons$TransactionsHistoryScreenKt` {
  private val title: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-906761076, false, @Composable {
    Text(
        text = stringResource(id = R.string.action_tx_history), color =
            MaterialTheme.colorScheme.onSurface)
  }) as Function2<Composer, Int, Unit>

  private val backIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-295173491, false, @Composable {
    // Unlike the back arrow on the signers screen, this one sets its tint to onSurface directly
    // and does not inherit the content colour.
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurface)
  }) as Function2<Composer, Int, Unit>

  public final fun getBackIcon(): Function2<Composer, Int, Unit> {
    return backIcon
  }

  /**
   * Returns the same instance on every call. The title string is looked up in resources only when
   * the lambda is composed.
   */
  public final fun getTitle(): Function2<Composer, Int, Unit> {
    return title
  }
}
