/*
 * Holds fixed Compose content lambdas that draw the text parts of several dialogs: titles,
 * text-field hints, accept and cancel button labels, and success messages. Most of them call Text
 * with a string looked up through stringResource, so the text is resolved each time the lambda is
 * composed, not when the object is created. The lambdas share no state and need no call order.
 * They depend only on the MaterialTheme and resource configuration active where they are composed.
 * Titles, hints and button labels each follow one style, but every lambda repeats its own
 * arguments instead of sharing them.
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

/**
 * A Kotlin object is created once, on first access, so each lambda below is a single instance and
 * every caller that passes it gets the same reference.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
internal object ComposableSingletons_DialogsKt {
    /**
     * Title style used by every title here: onSurface color, 18 sp, bold. Because each title
     * repeats these arguments, changing one title leaves the others as they are.
     */
    val importTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.enter_import_secret_key_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Hints set only a light weight and no color or size, so they take the text style and content
     * color of the place where they are composed.
     */
    val importPasswordHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    /**
     * The RowScope receiver lets this lambda go straight into slots typed as Row content, such as
     * material3 button content. The body never uses the receiver. Button labels use the primary
     * color and bold weight at the default size.
     */
    val importAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val importCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val exportCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val exportAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The export group and the NFC-card creation group each have a password hint and a repeat
     * hint. The import and NFC-card import groups have only a password hint.
     */
    val exportRepeatHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.repeat_password), fontWeight = FontWeight.Light)
    }

    val exportPasswordHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val exportTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.create_export_secret_key_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val createNfcCardCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val createNfcCardAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val createNfcCardRepeatHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.repeat_password), fontWeight = FontWeight.Light)
    }

    val createNfcCardPasswordHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val createNfcCardTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.create_nfc_card_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val importNfcCardCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val importNfcCardAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Shares the enter_password resource with the other password hints, so editing that string
     * changes every one of them at once.
     */
    val importNfcCardPasswordHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.enter_password), fontWeight = FontWeight.Light)
    }

    val importNfcCardTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.enter_nfc_card_password),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val deleteAccountCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val deleteAccountAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The only non-password hint here. It reads write_delete_reason and uses the same light style
     * as the password hints.
     */
    val deleteReasonHint: @Composable () -> Unit = {
        Text(stringResource(id = R.string.write_delete_reason), fontWeight = FontWeight.Light)
    }

    val deleteAccountTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.delete_account),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val logoutCancel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val logoutAccept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val logoutTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.exit_from_account),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Unlike the other button labels, this text is a literal and not a resource, so it reads the
     * same in every locale.
     */
    val deletionSuccessOk: @Composable RowScope.() -> Unit = {
        Text(
            "OK",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Titles the dialog shown after deletion, using the shared title style with the user_deleted
     * resource.
     */
    val deletionSuccessTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.user_deleted),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Same literal label as deletionSuccessOk. The two are separate lambdas, so changing the label
     * means editing both.
     */
    val processSuccessOk: @Composable RowScope.() -> Unit = {
        Text(
            "OK",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    val processSuccessTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.success),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Body text, not a title: it keeps the onSurface color but uses the default size and weight.
     * It shows the key_imported resource.
     */
    val processSuccessText: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.key_imported),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
