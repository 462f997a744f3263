package com.melnonex.walletapp.feature.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.melnonex.walletapp.Activity.SignerModeActivity
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.StandInUser
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/**
 * A registered user, the stand-in server, and the settings screen on the route "App" of a NavHost
 * whose route the tests check ("SignerMode" as the app has it), with real view models from the app's factory and the app's theme.
 */
class SettingsTestHost(private val rule: AndroidComposeTestRule<*, ComponentActivity>) :
    StandInUser(ApplicationProvider.getApplicationContext(), 8001, clearDatabase = false) {
    lateinit var nav: NavHostController
    lateinit var vm: AppViewModel
    lateinit var settingsVm: SettingsViewModel
    // The theme's background as last drawn
    var background = Color.Unspecified
    private var run by mutableIntStateOf(0)

    init {
        rule.setContent {
            key(run) {
                val factory = remember { factory() }
                vm = remember { factory.create(AppViewModel::class.java) }
                settingsVm = remember { factory.create(SettingsViewModel::class.java) }
                val registrationVm = remember { factory.create(RegistrationViewModel::class.java) }
                val dark by settingsVm.isDarkTheme.observeAsState(false)
                WalletAppTheme(darkTheme = dark) {
                    background = MaterialTheme.colorScheme.background
                    nav = rememberNavController()
                    NavHost(nav, startDestination = "App") {
                        composable("App") { SettingsScreen(vm, settingsVm, registrationVm, {}, {}, {}, nav) }
                        composable("SignerMode") { SignerModeActivity(rule.activity, nav, vm, settingsVm) }
                        composable("Registration") { Text("Registration") }
                    }
                }
            }
        }
    }

    // The screen again, with new view models (as after a restart)
    fun restart() {
        run++
        rule.waitForIdle()
    }

    // Scrolls the settings list to the item
    fun show(text: String): SemanticsNodeInteraction {
        val list = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        rule.onNode(list).performScrollToNode(hasText(text))
        return rule.onNodeWithText(text)
    }

    fun click(text: String) {
        show(text).performClick()
    }

    // Types into every text field of the open dialog
    fun type(text: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        repeat(fields.fetchSemanticsNodes().size) { fields[it].performTextInput(text) }
    }

    // Answers the file picker the screen started, as the document app would
    fun answerPicker(uri: Uri): Intent {
        val activity = shadowOf(rule.activity)
        val started = activity.nextStartedActivityForResult
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
        return started.intent
    }

    // Runs the main looper (LiveData, navigation) until the check holds
    fun await(check: () -> Boolean) {
        repeat(500) {
            rule.waitForIdle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in time")
    }
}

// Shared set-up of the settings and signer-mode screen tests
abstract class SettingsHostTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    val host by lazy { SettingsTestHost(rule) }

    @After
    fun stopHost() = host.stop()

    fun string(id: Int) = host.app.getString(id)
}
