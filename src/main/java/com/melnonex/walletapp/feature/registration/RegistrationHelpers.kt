/*
 * Provides small helpers for the registration screens: getters and setters over MutableState,
 * builders that wrap the constraint classes as (ConstrainScope) -> Unit values, and factories for
 * click handlers. seedButtonClick and continueFunction return handler objects built from their
 * arguments. openFromFile lets the user pick a document, decrypts its bytes with MELNONEXCrypt and
 * passes the text to processDecryptedKey.
 */
package com.melnonex.walletapp.feature.registration

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.processDecryptedKey
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.R

// State accessors of the seed phrase click handlers
fun isPhraseSaved(isPhraseSaved: MutableState<Boolean>): Boolean = isPhraseSaved.value

/**
 * Unlike its neighbours, this reads a property of the view model rather than a Compose state
 * holder.
 */
fun isPhraseSent(model: RegistrationViewModel): Boolean = model.isPhraseSent

fun isShowWords(showWords: MutableState<Boolean>): Boolean = showWords.value

/**
 * Writing through MutableState.value makes any composable that reads the state recompose.
 */
fun setShowDialog(showDialog: MutableState<Boolean>, value: Boolean) {
    showDialog.value = value
}

fun setShowWords(showWords: MutableState<Boolean>, value: Boolean) {
    showWords.value = value
}

fun setPhraseSaved(isPhraseSaved: MutableState<Boolean>, value: Boolean) {
    isPhraseSaved.value = value
}

/**
 * Click handler of the seed phrase button; the receiver is the "saved" checkbox state.
 */
fun MutableState<Boolean>.seedButtonClick(
    model: RegistrationViewModel,
    isMnemonicVisible: MutableState<Boolean>,
    isWarningVisible: MutableState<Boolean>,
    mnemonic: String,
    viewModelApp: AppViewModel,
    context: Context,
    helper: PasswordStorageHelper,
    controller: NavHostController,
    onNextClick: (Boolean) -> Unit
): () -> Unit = ConfirmSeedPhraseClick(
    mnemonic, helper, viewModelApp, context, controller, onNextClick,
    this, model, isMnemonicVisible, isWarningVisible
)

// Constraints of the seed phrase entry layout
fun writeConstraint(title: ConstrainedLayoutReference): (ConstrainScope) -> Unit = BelowTitleConstraints(title)

/**
 * Places the element 8dp below the write component and stretches it across the parent's width.
 */
fun autoFillConstraint(write: ConstrainedLayoutReference): (ConstrainScope) -> Unit = BelowWriteComponentConstraints(write)

/**
 * Places the element flush below the instruction text, centred without a margin.
 */
fun pasteButtonConstraint(text: ConstrainedLayoutReference): (ConstrainScope) -> Unit = BelowInstructionTextConstraints(text)

/**
 * Places the element flush below the paste button, centred between the parent's edges.
 */
fun openButtonConstraint(pasteButton: ConstrainedLayoutReference): (ConstrainScope) -> Unit = BelowPasteButtonConstraints(pasteButton)

/**
 * Returns the shared BottomButtonConstraints object itself, so every call gets the same instance.
 */
fun continueButtonConstraint(): (ConstrainScope) -> Unit = BottomButtonConstraints

// Asks for a text file that holds the phrase
fun pickPhraseTextFile(launcher: ManagedActivityResultLauncher<String, Uri?>): () -> Unit =
    { launcher.launch("text/plain") }

// Imports a key file without a password, as the import button does
fun openFromFile(viewModel: AppViewModel, context: Context): () -> Unit = {
    val activity = context as ComponentActivity
    activity.activityResultRegistry.register("openFromFile", ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) try {
            // use closes the stream after reading all its bytes, even if reading throws.
            val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            // An exception from opening, decrypting or processing falls into the catch and shows
            // wrong_key. A null uri, when the picker closes without a choice, does nothing.
            processDecryptedKey(String(MELNONEXCrypt.decrypt(bytes)), context, viewModel, PasswordStorageHelper(context))
        } catch (e: Exception) {
            Toast.makeText(context, R.string.wrong_key, Toast.LENGTH_SHORT).show()
        }
    }.launch(arrayOf("*/*"))
}

/**
 * Wraps the given controller in a handler that navigates from registration into the app.
 */
fun continueFunction(navController: NavHostController): () -> Unit = NavigateToAppClick(navController)
