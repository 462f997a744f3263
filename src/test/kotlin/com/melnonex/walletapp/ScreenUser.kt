package com.melnonex.walletapp

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

typealias ScreenRule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

// A registered user (key pair stored) on a fresh stand-in server, an empty database and the app's view model
class ScreenUser(private val rule: ScreenRule) : StandInUser(rule.activity.application as MainApplication, 7001) {
    val vm: AppViewModel = ViewModelProvider(rule.activity, factory())[AppViewModel::class.java]

    fun show(content: @Composable () -> Unit) = rule.setContent { WalletAppTheme(darkTheme = false, content = content) }

    // Runs the main looper (results come back through Dispatchers.Main) until the condition holds
    fun await(condition: () -> Boolean) = rule.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        await { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    fun waitForText(text: String, present: Boolean = true) = waitFor(hasText(text), present)

    // A 1-of-1 wallet of mine on the server, funded with amount of its coin; returns its address
    fun fundedWallet(name: String, network: Int, coin: String, amount: String): String =
        newWallet(name, network).also { fund(it, network, coin, amount) }
}

// Shared set-up of the screen tests: an activity to host the screen and a registered user on the stand-in
abstract class ScreenUserTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    lateinit var user: ScreenUser

    @Before
    fun setUpUser() {
        user = ScreenUser(rule)
    }

    @After
    fun stopUser() = user.stop()
}
