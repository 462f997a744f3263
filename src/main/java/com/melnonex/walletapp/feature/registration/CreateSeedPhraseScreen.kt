/*
 * Builds the registration step that generates a new recovery phrase, lets the user reveal it
 * behind a warning dialog or share it, and then finishes registration. The phrase is created once
 * and mirrored into the registration view model both as text and as a word list. Local flags for
 * reveal, dialog and saved-confirmation, together with the view model's sent flag, decide the
 * bottom button's label and action. Continuing derives keys from the phrase and registers the
 * user. On success it stores the registered and backup flags and reports true through the
 * callback; on failure it resets state, pops back and reports false.
 */
package com.melnonex.walletapp.feature.registration

import android.app.Activity.RESULT_OK
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.CheckboxWithText
import com.melnonex.walletapp.AuxiliaryFunctions.Element.DividerWithText
import com.melnonex.walletapp.AuxiliaryFunctions.Element.MnemonicPhraseGrid
import com.melnonex.walletapp.AuxiliaryFunctions.Element.MnemonicTitleWithIcon
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ShareMnemonicPhrase
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ShowWarningMnemPhraseDialog
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn
import java.security.SecureRandom
import org.web3j.crypto.MnemonicUtils

@Composable
internal fun CreateSeedPhraseScreen(
    viewModelReg: RegistrationViewModel,
    viewModelApp: AppViewModel,
    navHostController: NavHostController,
    onNextClick: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Created anew on each recomposition and only used when the user continues, as the storage
    // target passed to key derivation.
    val passwordStorageHelper =
        PasswordStorageHelper(context)

    // Remembering the phrase keeps it the same across recompositions, so the grid, the share
    // action and key derivation all see the same words; without it every recomposition would
    // generate a different phrase.
    val mnemonic = remember {
        val initialEntropy = SecureRandom.getSeed(16) // 16 bytes for 12 words
        MnemonicUtils.generateMnemonic(initialEntropy)
    }
    // Splitting on single spaces yields one entry per word. These view model assignments rerun on
    // each recomposition, but always from the same remembered phrase.
    val mnemonicList = mnemonic.split(" ")
    viewModelReg.mnemonicList = mnemonicList
    viewModelReg.mnemonic = mnemonic



    // Handed to the share element. Only a RESULT_OK result shows the toast; any other result code
    // is ignored here.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Toast.makeText(
                    context,
                    R.string.mnem_is_sending,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }



    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(paddingColumn)
    ) {
        // The checkbox reference is created even when the checkbox is not composed, because the
        // destructuring always asks for all six refs.
        val (title, grid, divider1, share, checkbox, button) = createRefs()



        // These flags live inside the layout lambda and are remembered by position, so they
        // survive recomposition but not leaving this screen.
        var isPhraseSaved by remember { mutableStateOf(false) }
        var showWords by remember { mutableStateOf(false) }
        var showDialog by remember { mutableStateOf(false) }


        MnemonicTitleWithIcon(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )


        // Words stay hidden until showWords is true. Tapping the grid opens the warning dialog
        // instead of revealing the words directly.
        MnemonicPhraseGrid(
            mnemonicList = mnemonicList,
            isVisible = showWords,
            onClick = { showDialog = true },
            modifier = Modifier.constrainAs(grid) {
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )


        DividerWithText(
            text = stringResource(R.string.or),
            modifier = Modifier.constrainAs(divider1) {
                top.linkTo(grid.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )


        // Marking the phrase as sent in the view model is what makes the confirmation checkbox
        // appear below.
        ShareMnemonicPhrase(
            randomSeedPhrases = mnemonicList,
            onShared = {
                viewModelReg.isPhraseSent = true
            },
            launcher = launcher,
            modifier = Modifier.constrainAs(share) {
                top.linkTo(divider1.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )


        if (viewModelReg.isPhraseSent) {
            // The checkbox writes its state straight into isPhraseSaved, so unchecking it again
            // turns the button back to revealing the phrase.
            CheckboxWithText(
                text = stringResource(R.string.i_save_seed),
                onCheckedChange = { isPhraseSaved = it },
                modifier = Modifier.constrainAs(checkbox) {
                    top.linkTo(share.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        }


        // The label and the click action use the same condition, so they always match. For
        // example, if the phrase was sent but the box is unchecked and the words are hidden, the
        // label asks to see the seed and a tap opens the dialog.
        CustomButton(
            buttonRef = button,
            text = stringResource(
                if (showWords || (isPhraseSaved && viewModelReg.isPhraseSent))
                    R.string.button_continue
                else R.string.button_see_seed
            ),
            enabled = true,
            onClick = {
                if (showWords || (isPhraseSaved && viewModelReg.isPhraseSent)) {
                    // Because && short-circuits, registerUser runs only when key derivation
                    // returned a non-null result.
                    val keysResult = KeyHelper.deriveKeysFromMnemonic(mnemonic, passwordStorageHelper)
                    val isSuccess = (keysResult != null) && viewModelReg.registerUser()
                    if (isSuccess) {
                        // The flags are stored in preferences first, then mirrored into the app
                        // view model, so the registered state is both saved and visible to the
                        // running app.
                        PrefsHelper.setRegistered(context, true)
                        PrefsHelper.setBackupComplete(context, true)

                        viewModelApp.setRegistered(true)

                        // The visibility flags are cleared before resetState so the phrase is
                        // hidden no matter what the reset leaves behind.
                        showWords = false
                        viewModelReg.isPhraseVisible = false

                        viewModelReg.resetState()


                        onNextClick(true)
                    } else {
                        showWords = false
                        viewModelReg.isPhraseVisible = false

                        viewModelReg.resetState()
                        // On failure the screen pops itself off the back stack before reporting
                        // false to the caller.
                        navHostController.popBackStack()
                        onNextClick(false)
                    }
                } else {
                    showDialog = true
                }
            }
        )


        // Confirming both closes the dialog and reveals the words, which also switches the button
        // to continue.
        ShowWarningMnemPhraseDialog(
            showDialog = showDialog,
            onDismiss = { showDialog = false },
            onConfirm = {
                showDialog = false
                showWords = true
            }
        )
    }
}

/**
 * Declared as an extension on ConstraintLayoutScope so it can call constrainAs with the caller's
 * reference. It pins the button to the bottom of the parent and stretches it across the full
 * width.
 */
@Composable
fun ConstraintLayoutScope.CustomButton(
    buttonRef: ConstrainedLayoutReference,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    ElevatedButton(
        onClick = onClick,
        modifier = Modifier
            .constrainAs(buttonRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            .fillMaxWidth()
            .heightIn(min = 56.dp, max = 64.dp)
            .padding(top = 5.dp, bottom = 5.dp),
        enabled = enabled,
        shape = newRoundedShape,
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
            disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
    ) {
        Text(text)
    }
}
