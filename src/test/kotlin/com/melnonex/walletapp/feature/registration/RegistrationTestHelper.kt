/*
 * Provides the shared Compose rule, lazily built view models and small tap-and-type helpers for
 * the registration tests. startRegistration must run first, because it assigns nav inside
 * composition. The view models come from one provider tied to the test activity, so the tests read
 * the same instances the screen uses.
 */
package com.melnonex.walletapp.feature.registration

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.melnonex.walletapp.Activity.RegistrationActivity
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AppViewModel.AppViewModelFactory
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.DataBase.DataBase
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import org.junit.Rule

// Shared set-up: the app's theme and real view models (AppViewModelFactory) around the screen under test
abstract class RegistrationTestHelper {
    /**
     * The rule launches a plain ComponentActivity. Each test supplies the screen itself through
     * setContent.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    val activity get() = compose.activity
    /**
     * A new PasswordStorageHelper is built on each read, so every check goes to the storage
     * itself.
     */
    val ps get() = PasswordStorageHelper(activity)
    /**
     * It is lazy so the activity exists before the first use. Each lookup returns the same view
     * model from that activity's store.
     */
    private val provider by lazy {
        val app = activity.application as MainApplication
        ViewModelProvider(activity, AppViewModelFactory(app.repository, app))
    }
    val appViewModel by lazy { provider[AppViewModel::class.java] }
    val settingsViewModel by lazy { provider[SettingsViewModel::class.java] }
    val regViewModel by lazy { provider[RegistrationViewModel::class.java] }
    /**
     * This is assigned inside composition. Reading it before startRegistration throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nav: NavHostController

    fun show(content: @Composable () -> Unit) =
        compose.setContent { WalletAppTheme(darkTheme = false) { content() } }

    fun startRegistration() = show {
        nav = rememberNavController()
        NavHost(nav, "Registration") {
            composable("Registration") { RegistrationActivity(activity, nav, regViewModel, appViewModel, settingsViewModel) }
            // The "App" destination is empty, because the tests only check that navigation reached
            // this route.
            composable("App") {}
        }
    }

    fun text(id: Int): String = activity.getString(id)

    /**
     * onNodeWithText fails if no node or more than one node shows the text, so each label must be
     * unique on screen.
     */
    fun click(id: Int) = compose.onNodeWithText(text(id)).performClick()

    // Page 1: the same password in both fields
    fun createPassword(password: String) {
        // The field list is fetched again for each index, so any recomposition after the first
        // input is picked up.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(password)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        click(R.string.create_password)
    }

    // Addresses of the stored signers, read straight from the database
    fun signerAddresses(): List<String> =
        DataBase.getDatabase(activity).openHelper.readableDatabase.query("SELECT address FROM signers").use {
            // Rows are read until moveToNext returns false, and use closes the cursor even if
            // reading throws.
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }
}
