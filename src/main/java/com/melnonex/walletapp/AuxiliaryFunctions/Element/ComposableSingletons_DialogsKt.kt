package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

/**
 * Each member is a fixed composable that captures no state, so one instance can be shared by every
 * caller and across recompositions. stringResource is read at composition time, so the text
 * follows locale changes without rebuilding the lambda.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
internal object ComposableSingletons_DialogsKt {
    /**
     * Dialog titles share one style: onSurface colour, 18 sp, bold. Every other title below
     * repeats these three values.
     */
    val lambda_1061188172: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.enter_import_secret_key_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Field hints use light weight and the theme colour, which keeps them visually below the bold
     * title and buttons.
     */
    val lambda_581894034: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    /**
     * Button labels take a RowScope receiver because Material 3 button content slots are RowScope
     * lambdas; a plain () -> Unit would not fit those slots.
     */
    val lambda__1457344525: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Cancel and accept labels are repeated for each dialog as separate members. Editing one
     * leaves the others unchanged, so a style change has to be applied to every copy to stay
     * consistent.
     */
    val lambda_1514443825: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_652613826: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_1975792772: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The repeat-password hint appears only in the two create-password dialogs, not in the ones
     * that enter an existing password.
     */
    val lambda__419329258: @Composable () -> Unit = {
        Text(stringResource(id = R.string.repeat_password), fontWeight = FontWeight.Light)
    }

    val lambda_1768121709: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val lambda_199358173: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.create_export_secret_key_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__828731280: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_2062366830: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_1841933212: @Composable () -> Unit = {
        Text(stringResource(id = R.string.repeat_password), fontWeight = FontWeight.Light)
    }

    val lambda__1664419739: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val lambda_1024022773: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.create_nfc_card_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_1637422964: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__1252352654: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__1476244237: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val lambda_904344825: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.enter_nfc_card_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_1730784744: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__1158990874: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Hint for the free-text field where a reason for deleting the account is written.
     */
    val lambda_180869853: @Composable () -> Unit = {
        Text(stringResource(id = R.string.write_delete_reason), fontWeight = FontWeight.Light)
    }

    val lambda_997706605: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.delete_account),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__1089023219: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_234155727: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__1542278872: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.exit_from_account),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The only label given as a literal instead of a string resource, so it reads the same in
     * every locale.
     */
    val lambda_1223738464: @Composable RowScope.() -> Unit = {
        Text(
            "OK",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_2136265447: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.user_deleted),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__782162543: @Composable RowScope.() -> Unit = {
        Text(
            "OK",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda__2138199510: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.success),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Body text with no size or weight set, so it takes the default text style; only its colour is
     * pinned to match the title above it.
     */
    val lambda__1969055735: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.key_imported),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
