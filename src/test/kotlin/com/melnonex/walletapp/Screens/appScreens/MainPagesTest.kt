/*
 * Robolectric Compose tests that drive the main pages with a real AppViewModel talking to a local
 * StandInServer. setUp gives each test a fresh server user and an empty database, showApp renders
 * the pages, and tearDown stops the server, so no wallet or balance carries over between tests.
 * showApp writes every navigation callback's target into the page field, and tests compare it with
 * the page each button should open; page 5 swaps in CreateWalletScreen so the creation steps can
 * be walked through. waitFor and waitForText poll the semantics tree because wallets and balances
 * arrive asynchronously from the server.
 */
package com.melnonex.walletapp.Screens.appScreens

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.StandInUser
import com.melnonex.walletapp.feature.createwallet.CreateWalletScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// J7-J10: the main pages against the stand-in server
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MainPagesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * MainApplication is needed because StandInUser clears its repository and builds the view
     * model factory from it.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var user: StandInUser
    private lateinit var vm: AppViewModel
    /**
     * Last page number passed to a navigation callback. It starts at 0 (home) and is only read by
     * the tests.
     */
    private var page = 0
    /**
     * Counts onCreateClick calls from CreateWalletScreen, so a failed creation can be told apart
     * from a successful one.
     */
    private var created = 0

    @Before
    fun setUp() {
        // A registered user (public key stored) on a fresh stand-in server and an empty database
        user = StandInUser(app, 8001, privateKey = false)
        // The factory uses the same repository StandInUser just cleared, so the view model starts
        // with no wallets.
        vm = user.factory().create(AppViewModel::class.java)
    }

    @After
    fun tearDown() = user.stop()

    // The main pages with AppActivity's callbacks; page 5 shows the create-wallet screen
    private fun showApp() = rule.setContent {
        // shown is Compose state and triggers recomposition, while page is a plain field for
        // assertions.
        var shown by remember { mutableIntStateOf(0) }
        // go updates both values; only 5 changes what is drawn, and every other number keeps
        // MainPagesActivity on screen.
        val go = { p: Int -> page = p; shown = p }
        // Create and Back both return home (0); only Create also increments created.
        if (shown == 5) CreateWalletScreen(vm, onCreateClick = { created++; go(0) }, onBackClick = { go(0) })
        else MainPagesActivity(
            viewModel = vm,
            settingsViewModel = SettingsViewModel(app),
            onSettingsClick = { go(7) },
            onShareClick = { go(2) },
            onSignersClick = { go(3) },
            onCreateWalletClick = { go(5) },
            onMatrixClick = { go(6) },
            onSend = { go(1) },
            onReceive = { go(9) },
            onSignHistory = { go(10) },
            onPurchase = { go(11) },
            onTxHistory = { go(14) },
            onContacts = { go(15) }
        )
    }

    /**
     * Waits up to 20 seconds until some node matches (present = true) or none does (present =
     * false); on timeout waitUntil throws and the test fails.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        rule.waitUntil(20_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    private fun waitForText(text: String, present: Boolean = true) = waitFor(hasText(text), present)

    @Test
    fun homeShowsFundedBalanceAndEachActionOpensItsPage() {
        // The wallet is funded before the UI is composed, so the first load already shows 12.5.
        user.fund(user.newWallet("Savings", 3000), 3000, "ETH", "12.5")
        showApp()
        // Seeing the balance also shows the home page has finished loading before any button is
        // clicked.
        waitForText("12.5")
        // linkedMapOf keeps this order, so Create wallet is clicked last: page 5 replaces home
        // with CreateWalletScreen, and no later label could be found.
        val pages = linkedMapOf("Settings" to 7, "My address" to 2, "Signers" to 3, "Send" to 1, "Receive" to 9,
            "Sign history" to 10, "Buy crypto" to 11, "Transactions" to 14, "Contacts" to 15, "Create wallet" to 5)
        pages.forEach { (label, expected) ->
            rule.onNodeWithText(label).performClick()
            // The label is the failure message, naming the button whose callback reported the
            // wrong page.
            assertEquals(label, expected, page)
        }
    }

    @Test
    fun walletsTabListsWalletsAndPullToRefreshUpdatesBalance() {
        // The wallet is not funded yet, so the list first shows 0 ETH.
        val addr = user.newWallet("Savings", 3000)
        showApp()
        rule.onNodeWithText("Wallets").performClick()
        // The list shows wallet names in capitals, so "Savings" appears as SAVINGS.
        waitForText("SAVINGS")
        waitForText("0 ETH")
        // The pause and idle let the first load settle, so the 12.5 ETH below can only come from
        // the refresh.
        Thread.sleep(1000)
        rule.waitForIdle()
        user.fund(addr, 3000, "ETH", "12.5")
        // A swipe from the top to the bottom of the scrollable list is the pull-to-refresh
        // gesture.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown(startY = top, endY = bottom) }
        waitForText("12.5 ETH")
    }

    @Test
    fun hiddenWalletLeavesTheListAndComesBackWhenShown() {
        user.newWallet("Savings", 3000)
        showApp()
        rule.onNodeWithText("Wallets").performClick()
        waitForText("SAVINGS")
        // After hiding, the wallet's button reads Show, and the wallet leaves the list.
        setVisibility("Hide", "Show")
        waitForText("SAVINGS", present = false)
        // With the only toggle switched on, hidden wallets are listed too, so SAVINGS comes back
        // while still hidden.
        rule.onNode(isToggleable()).performClick()
        waitForText("SAVINGS")
        setVisibility("Show", "Hide")
        // The toggle goes back off; SAVINGS stays because the wallet is no longer hidden.
        rule.onNode(isToggleable()).performClick()
        waitForText("SAVINGS")
    }

    // Opens the wallet, presses the hide/show button, confirms, and goes back to the list
    private fun setVisibility(button: String, after: String) {
        // Expects the wallet list with SAVINGS on screen.
        rule.onNodeWithText("SAVINGS").performClick()
        rule.onNodeWithText(button).performClick()
        rule.onNodeWithText("Yes").performClick()
        // Waiting for the other label confirms the change was saved before leaving the wallet.
        waitForText(after)
        rule.onNodeWithContentDescription("Back").performClick()
    }

    @Test
    fun twoOfThreeWalletIsCreatedThroughTheSteps() {
        showApp()
        rule.onNodeWithText("Create wallet").performClick()
        // Forward from the first step leads to the network choice.
        rule.onNodeWithContentDescription("Forward").performClick()
        waitForText("Tron (TRX)")
        rule.onNodeWithText("Tron (TRX)").performClick()
        rule.onNodeWithContentDescription("Forward").performClick()
        // Three keys: the user's own address and the addresses of seeds 2 and 3. The first key
        // goes into the field already shown, and each later key first adds a new field.
        listOf(user.address, user.other(2), user.other(3)).forEach { key ->
            if (key != user.address) rule.onNodeWithContentDescription("Add signer").performClick()
            rule.onNode(hasSetTextAction() and hasText("Public key (0x...)")).performTextInput(key)
        }
        // The second node with an empty content description is the control whose press must lead
        // to the 2 of 3 shown next.
        rule.onAllNodesWithContentDescription("")[1].performClick()
        rule.onNodeWithText("2 of 3").assertExists()
        // No name yet: no Create button
        rule.onNodeWithContentDescription("Create Wallet").assertDoesNotExist()
        // The step arrow comes before the top bar's Back in the tree
        repeat(2) { rule.onAllNodesWithContentDescription("Back").onFirst().performClick() }
        // Two steps back is the name step, where the empty field shows My wallet.
        rule.onNode(hasSetTextAction() and hasText("My wallet")).performTextInput("Family")
        // Forward twice returns to the signer step, where Create Wallet now appears because the
        // wallet has a name.
        repeat(2) { rule.onNodeWithContentDescription("Forward").performClick() }
        // With no server the wallet is not made, and the screen stays
        System.setProperty("melnonex.server", "http://127.0.0.1:1")
        rule.onNodeWithContentDescription("Create Wallet").performClick()
        // Create confirms the dialog opened by Create Wallet.
        rule.onNodeWithText("Create").performClick()
        // Toasts are posted on the main looper, so each poll idles it until the error toast has
        // shown.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Error creating wallet" }
        // page is still 5 because onCreateClick is not called when creation fails.
        assertEquals(5, page)
        // Points the app back at the running server for the second attempt.
        System.setProperty("melnonex.server", "http://127.0.0.1:${user.server.port}")
        rule.onNodeWithContentDescription("Create Wallet").performClick()
        rule.onNodeWithText("Create").performClick()
        // The home page comes once the server made the wallet
        waitForText("Wallets")
        rule.onNodeWithText("Wallets").performClick()
        waitForText("FAMILY")
        // 2/3 is the signature threshold chosen above, shown on the wallet.
        rule.onNodeWithText("2/3").assertExists()
        // Exactly one FAMILY shows that the failed attempt made no wallet.
        assertEquals(1, rule.onAllNodes(hasText("FAMILY")).fetchSemanticsNodes().size)
        assertEquals(1, created)
    }
}
