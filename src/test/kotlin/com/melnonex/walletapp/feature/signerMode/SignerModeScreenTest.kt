/*
 * Checks signer mode, reached from the settings screen by the "Electronic approval" switch. It
 * uses the same host as the settings tests. Its pages are opened through the bottom icons named
 * "Icon 0" to "Icon 2", and the host's await polls the navigation route after each switch.
 */
package com.melnonex.walletapp.feature.signerMode

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.feature.settings.SettingsHostTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SignerModeScreenTest : SettingsHostTest() {
    // Opens a page of the signer-mode pager by its bottom icon (0 history, 1 requests, 2 settings)
    private fun page(index: Int) = rule.onNodeWithContentDescription("Icon $index").performClick()

    @Test
    fun electronicApprovalOpensSignerModeAndItsPagesAndOffReturns() {
        host.click("Electronic approval")
        // Navigation happens after the switch state changes, so the route is polled rather than
        // read at once.
        host.await { host.nav.currentDestination?.route == "SignerMode" }
        host.show("Electronic approval").assertIsOn()
        page(0)
        rule.onNodeWithText(string(R.string.choosing_wallet)).assertIsDisplayed()
        page(1)
        rule.onNodeWithText(string(R.string.no_need_to_sign)).assertIsDisplayed()
        page(2)
        // Turning the switch off from page 2 must bring navigation back to "App".
        host.click("Electronic approval")
        host.await { host.nav.currentDestination?.route == "App" }
    }

    @Test
    fun backFromTheLanguagePageReturnsToSignerMode() {
        host.click("Electronic approval")
        host.await { host.nav.currentDestination?.route == "SignerMode" }
        host.click("Language")
        rule.onNodeWithText(string(R.string.your_choose)).assertIsDisplayed()
        // Back is sent through the activity's OnBackPressedDispatcher on the UI thread, as a
        // system back press would be.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithContentDescription("Icon 0").assertIsDisplayed()
    }

    @Test
    fun showingTestNetworksAddsTheirWalletsToTheHistory() {
        // A wallet on network 5010 is created on the server. It can only appear in the history
        // once test networks are shown.
        runBlocking { getAPIString(host.app, "newWallet", "\"network\":\"5010\",\"info\":\"Test\"", post = true) }
        host.click("Show test networks")
        host.click("Electronic approval")
        host.await { host.nav.currentDestination?.route == "SignerMode" }
        page(0)
        rule.onNodeWithText(string(R.string.all_wallets)).performClick()
        // The wallet list loads asynchronously, so the test waits until at least one matching node
        // exists.
        host.await { rule.onAllNodesWithText("TRON Testnet").fetchSemanticsNodes().isNotEmpty() }
        // The filter button opens the search bar
        rule.onNodeWithText("TRON Testnet").performClick()
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNode(hasSetTextAction()).assertExists()
    }
}
