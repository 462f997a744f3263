// Uses constraintlayout-compose internals (CompositionSource, RawConstraintSet, containerObject)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.melnonex.walletapp.feature.registration

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.Write
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import kotlinx.coroutines.channels.Channel

/**
 * Composes the seed-phrase entry screen inside a constraint layout scope and hands its constraints
 * to the caller. It marks the content as composed, builds references for six children, and
 * attaches each child's constraints through helper builders, most of which take the reference of
 * the element placed before it. The three buttons get click handlers from helper factories fed the
 * launcher, view model, context or nav controller. After each composition a side effect snapshots
 * the scope's constraints, so the caller must supply the two state holders and the channel that
 * receive them.
 */
@Composable
private fun ConstraintLayoutScope.WriteSeedPhraseConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    constraintSetChannel: Channel<ConstraintSet>,
    startConstraintSet: MutableState<ConstraintSet?>,
    endConstraintSet: MutableState<ConstraintSet?>,
    isContinueAvailable: MutableState<Boolean>,
    viewModel: AppViewModel,
    getSeedPhraseContent: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    navController: NavHostController,
) {
    // Assigns the shared tracker on every composition, so code reading this state can react to the
    // content being composed again, subject to that state's equality policy.
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the references and constraints the scope kept from the previous pass, so the
    // createRefs and constrainAs calls below rebuild them instead of adding to old ones.
    reset()
    val (txtEntrySeedPhrase, edtSeedPhrase, txtAutofillSeedPhrase,
        btnContinue, btnPasteSeedPhrase, btnOpenSeedPhrase) = createRefs()

    // The title fills the parent's width and sits 32 dp below the parent's top.
    Text(
        modifier = Modifier.constrainAs(txtEntrySeedPhrase) {
            top.linkTo(parent.top, 32.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        text = stringResource(R.string.enter_mnem),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
    )

    // Write receives the same isContinueAvailable state that enables the Continue button below, so
    // what it writes to that state decides whether Continue can be pressed.
    Write(
        modifier = Modifier
            .constrainAs(edtSeedPhrase, writeConstraint(txtEntrySeedPhrase)),
        isContinueEnabled = isContinueAvailable,
        viewModel = viewModel
    )

    Text(
        modifier = Modifier
            .padding(8.dp)
            .constrainAs(txtAutofillSeedPhrase, autoFillConstraint(edtSeedPhrase)),
        text = stringResource(R.string.seed_phrase_paste),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Light
        )
    )

    // The click handler is the lambda returned by pickPhraseTextFile, built again on each
    // composition from the activity result launcher.
    TextButton(
        modifier = Modifier
            .constrainAs(btnPasteSeedPhrase, pasteButtonConstraint(txtAutofillSeedPhrase)),
        onClick = pickPhraseTextFile(getSeedPhraseContent)
    ) {
        Text(
            stringResource(R.string.seed_phrase_paste),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Constrained against the paste button, so it follows wherever that button is placed.
    TextButton(
        modifier = Modifier
            .constrainAs(btnOpenSeedPhrase, openButtonConstraint(btnPasteSeedPhrase)),
        onClick = openFromFile(viewModel, context)
    ) {
        Text(stringResource(R.string.import_key))
    }

    // Unlike the other children, its constraint builder takes no reference; its height stays
    // between 56 and 64 dp, and reading isContinueAvailable.value here recomposes the button when
    // that state changes.
    ElevatedButton(
        modifier = Modifier
            .constrainAs(btnContinue, continueButtonConstraint())
            .fillMaxWidth()
            .heightIn(min = 56.dp, max = 64.dp)
            .padding(top = 5.dp, bottom = 5.dp),
        onClick = continueFunction(navController),
        enabled = isContinueAvailable.value,
        shape = newRoundedShape,
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
            disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
    ) {
        Text(stringResource(R.string.button_continue))
    }

    // Captures the scope so the SideEffect lambda, which runs after composition, can still reach
    // its container object.
    val content = this
    // The first pass seeds both start and end sets; later passes hand the new set to the channel.
    SideEffect {
        // Wraps a clone of the container object rather than the object itself, which the next
        // reset and rebuild of the scope change.
        val cSet = RawConstraintSet(content.containerObject.clone())
        // If either set is missing, both are seeded with the same snapshot; on the first
        // composition both are null, so start and end end up equal.
        if (startConstraintSet.value == null || endConstraintSet.value == null) {
            startConstraintSet.value = cSet
            endConstraintSet.value = startConstraintSet.value
        } else {
            // trySend returns at once inside the side effect and its result is not checked, so a
            // set the channel cannot accept is dropped.
            constraintSetChannel.trySend(cSet)
        }
    }
}
