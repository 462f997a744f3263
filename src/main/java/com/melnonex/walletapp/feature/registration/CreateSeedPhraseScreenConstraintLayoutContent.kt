// Uses constraintlayout-compose internals (CompositionSource, RawConstraintSet, containerObject)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.melnonex.walletapp.feature.registration

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.CheckboxWithText
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ShowWarningMnemPhraseDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.DividerWithText
import com.melnonex.walletapp.AuxiliaryFunctions.Element.MnemonicPhraseGrid
import com.melnonex.walletapp.AuxiliaryFunctions.Element.MnemonicTitleWithIcon
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ShareMnemonicPhrase
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import kotlinx.coroutines.channels.Channel

// Content of the seed phrase screen's constraint layout
class CreateSeedPhraseScreenConstraintLayoutContent(
    // An object shared in CL Composition and Compose elements
    private val contentTracker: MutableState<Unit>,
    // Tracks where the composition was triggered from
    private val compositionSource: Ref<CompositionSource>,
    // The Scope in which Compose elements set constraints; it is reset on each recomposition.
    private val scope: ConstraintLayoutScope,
    // The Channel which receives later constraint sets
    private val channel: Channel<RawConstraintSet>,
    // Mutable object to store initial constraints
    private val start: MutableState<RawConstraintSet?>,
    // Mutable object to store end constraints
    private val end: MutableState<RawConstraintSet?>,
    // Shared ViewModel
    private val model: RegistrationViewModel,
    private val mnemonicList : List<String>,
    private val launcher : ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val mnemonic : String, private val helper : PasswordStorageHelper, private val viewModelApp : AppViewModel,
    private val context : Context, private val controller : NavHostController,
    private val onNextClick: (Boolean) -> Unit,
    )
{
    @Composable
    operator fun invoke() {
        // Writing the shared tracker on every composition registers this content as current for
        // anything that reads the same state.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and constraints from the previous pass so createRefs starts fresh and old
        // constraints do not pile up.
        scope.reset()
        with(scope) {
            // isPhraseSaved holds the checkbox's checked value; remember keeps all three flags across
            // recompositions.
            val isPhraseSaved = remember { mutableStateOf(false) }
            val isMnemonicVisible = remember { mutableStateOf(false) }
            val isWarningVisible = remember { mutableStateOf(false) }
            val (titleRef, gridRef, dividerRef, shareRef, checkboxRef, seedRef) = scope.createRefs()
            MnemonicTitleWithIcon(modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top, margin = 32.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            })
            // The grid receives isMnemonicVisible, which becomes true only after the warning
            // dialog is confirmed; tapping the grid opens that dialog.
            MnemonicPhraseGrid(
                mnemonicList = mnemonicList,
                isVisible = isMnemonicVisible.value,
                onClick = { isWarningVisible.value = true },
                modifier = Modifier.constrainAs(gridRef) {
                    top.linkTo(titleRef.bottom, margin = 24.dp)
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                } )
            DividerWithText(
                text = stringResource(R.string.or),
                modifier = Modifier.constrainAs(dividerRef) {
                    top.linkTo(gridRef.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                } )
            ShareMnemonicPhrase(
                randomSeedPhrases = mnemonicList,
                onShared = { model.shareClick() },
                launcher = launcher,
                modifier = Modifier.constrainAs(shareRef) {
                    top.linkTo(dividerRef.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                } )
            // Confirming both closes the dialog and reveals the phrase; dismissing only closes it.
            ShowWarningMnemPhraseDialog(
                showDialog = isWarningVisible.value,
                onDismiss = { isWarningVisible.value = false },
                onConfirm = {
                    isWarningVisible.value = false
                    isMnemonicVisible.value = true
                })
            // The checkbox exists only when the model reports the phrase sent, so checkboxRef is
            // constrained only then.
            if (model.hasSentPhrase()) {
                CheckboxWithText(
                    text = stringResource(R.string.i_save_seed),
                    onCheckedChange = { isPhraseSaved.value = it },
                    modifier = Modifier.constrainAs(checkboxRef) {
                        top.linkTo(shareRef.bottom, margin = 24.dp)
                        start.linkTo(parent.start, margin = 24.dp)
                        end.linkTo(parent.end, margin = 24.dp)
                    }
                )
            }
            // Shows "see seed" until the phrase is revealed or the checkbox is checked with the
            // phrase sent; for example, hidden and unchecked gives "see seed", checked with the
            // phrase sent gives "continue".
            val buttonText : Int = if (!isMnemonicVisible.value
                && (!(isPhraseSaved.value && model.hasSentPhrase())))
                R.string.button_see_seed else R.string.button_continue

            // seedButtonClick runs on every composition and its result becomes the click handler;
            // the state holders are passed in rather than their current values.
            CustomButton(
                buttonRef = seedRef,
                text = stringResource(buttonText),
                enabled = true,
                onClick =
                    isPhraseSaved.seedButtonClick(
                        model = model,
                        isMnemonicVisible = isMnemonicVisible,
                        isWarningVisible = isWarningVisible,
                        mnemonic = mnemonic,
                        viewModelApp = viewModelApp,
                        context = context,
                        helper = helper,
                        controller = controller,
                        onNextClick = onNextClick)
            )
        }

        // Runs after each successful composition, so every composition yields one constraint
        // snapshot.
        SideEffect {
            // Snapshot the current constraints
            val raw = RawConstraintSet(scope.containerObject.clone())
            // Once both are set, later constraint sets go to the channel
            if (start.value != null && end.value != null) {
                // trySend does not suspend; its result is ignored, so a set the channel rejects is
                // not delivered.
                channel.trySend(raw)
            } else {
                start.value = raw
                // On the first run both fields hold the same snapshot, so every later composition
                // sends to the channel.
                end.value = start.value
            }
        }
    }
}
