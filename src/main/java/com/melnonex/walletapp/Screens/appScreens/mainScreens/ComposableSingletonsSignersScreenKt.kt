/*
 * Holds the fixed parts of the signers screen's top bar and menu: a title, back and overflow
 * icons, and a text and icon pair each for exporting and importing the address book. Each part is
 * a composable lambda built once when the object is first used and kept in a private field, and a
 * getter returns that same instance. Strings and theme colours are read only when a lambda is
 * composed, not when it is stored.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnonex.walletapp.R

// Composable lambdas of the signers screen, each kept as one shared instance under its composition key.
object `ComposableSingletons$SignersScreenKt` {
  /**
   * The title is tinted onSurface from the active colour scheme. The cast gives the lambda the
   * Composer and Int parameters that a composable function takes at runtime.
   */
  private val title: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -262110520, false, @Composable {
    Text(
        text = stringResource(id = R.string.action_signers), color =
            MaterialTheme.colorScheme.onSurface)
  }) as Function2<Composer, Int, Unit>

  private val backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1973489545, false, @Composable {
    // No tint is set here, unlike on the menu icon, so Icon uses the surrounding
    // LocalContentColor.
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
  }) as Function2<Composer, Int, Unit>

  private val menuIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -593598374, false, @Composable {
    Icon(
        imageVector = Icons.Filled.MoreVert, contentDescription = "More", tint =
            MaterialTheme.colorScheme.onSurface)
  }) as Function2<Composer, Int, Unit>

  private val exportText: Function2<Composer, Int, Unit> = composableLambdaInstance(
      964419666, false, @Composable {
    // The light weight sets this label apart from the title. Its colour comes from the enclosing
    // content.
    Text(text = stringResource(id = R.string.export_address_book), fontWeight = FontWeight.Light)
  }) as Function2<Composer, Int, Unit>

  private val exportIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1383156719, false, @Composable {
    Icon(imageVector = Icons.Rounded.Share, contentDescription = "Export")
  }) as Function2<Composer, Int, Unit>

  private val importText: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -320682309, false, @Composable {
    Text(text = stringResource(id = R.string.import_address_book), fontWeight = FontWeight.Light)
  }) as Function2<Composer, Int, Unit>

  private val importIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1641300200, false, @Composable {
    // This icon comes from a drawable resource through painterResource, not from a vector in
    // Icons.
    Icon(
        painter = painterResource(id = R.drawable.receive),
        contentDescription = "Import"
    )
  }) as Function2<Composer, Int, Unit>

  /**
   * Each getter returns the stored instance, so repeated calls give back one object and never
   * build a new lambda.
   */
  public final fun getImportIcon(): Function2<Composer, Int, Unit> {
    return importIcon
  }

  public final fun getTitle(): Function2<Composer, Int, Unit> {
    return title
  }

  public final fun getImportText(): Function2<Composer, Int, Unit> {
    return importText
  }

  public final fun getMenuIcon(): Function2<Composer, Int, Unit> {
    return menuIcon
  }

  public final fun getExportIcon(): Function2<Composer, Int, Unit> {
    return exportIcon
  }

  public final fun getBackIcon(): Function2<Composer, Int, Unit> {
    return backIcon
  }

  public final fun getExportText(): Function2<Composer, Int, Unit> {
    return exportText
  }
}
