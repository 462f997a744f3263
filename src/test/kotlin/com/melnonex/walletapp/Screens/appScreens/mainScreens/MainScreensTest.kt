/*
 * Compose tests for the signer, signing, history, password and language screens, each rendered
 * through ScreensRig. The rig provides a registered user with PIN 1234, the app's AppViewModel and
 * SettingsViewModel, and a fresh local server. Tests mix UI actions with direct view model and
 * server calls through the rig. They check results on screen and in the view model's signer and
 * transaction lists. rig.until idles the main looper, so callbacks the app posts run before a
 * condition is checked.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.Settings.AuthDialog
import com.melnonex.walletapp.Settings.ChangeLanguageScreen
import com.melnonex.walletapp.Settings.ChangePasswordScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// J12-J14, J18, J23, J24: the screens with the app's view models against the stand-in server
// A tall screen where a list must show whole; not with a text field in a dialog (robolectric#8460)
private const val TALL = "w411dp-h891dp"

@RunWith(AndroidJUnit4::class)
class MainScreensTest {
    @get:Rule
    val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var rig: ScreensRig

    @Before
    fun setUp() {
        // Each test gets its own rig, which starts a server, stores PIN 1234 and selects the PIN
        // auth method.
        rig = ScreensRig(app, rule)
    }

    @After
    fun tearDown() = rig.stop()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Types a PIN by clicking the on-screen key whose text is each digit, in order.
     */
    private fun pin(digits: String) = digits.forEach { click(it.toString()) }

    @Test
    @Config(qualifiers = TALL)
    fun signerIsAddedFavouredEditedAndDeletedButNotTheOwnKey() {
        // Seeds the user's own address as a signer, so the list has an entry that must survive the
        // delete below.
        rig.vm.insertSigner(Signer("Current key", "", "", 1, rig.address, true))
        // AppActivity's pages: 3 list, 4 edit, 8 add
        rig.show {
            // Starts on page 3, the signer list.
            var page by remember { mutableIntStateOf(3) }
            var address by remember { mutableStateOf("") }
            when (page) {
                3 -> SignersScreen(rig.vm, onEditSigner = { address = it; page = 4 }, onAddSigner = { page = 8 }, onBack = {})
                4 -> EditSigner(rig.vm, address, onFinishButton = { page = 3 }, onBack = { page = 3 })
                8 -> AddSignerScreen(rig.vm, onFinishButton = { page = 3 })
            }
        }
        rig.waitForText("Current key")
        click("Add a signer")
        rule.onNode(hasText("Name") and hasSetTextAction()).performTextInput("Ann")
        rule.onNode(hasText("Address") and hasSetTextAction()).performTextInput("0xabc")
        click("Save")
        click("Accept")
        rig.waitForText("Ann")

        rule.onNodeWithContentDescription("Add to favorites").performClick()
        // The favorite flag is checked in the view model, because the star gives no visible text
        // to wait for.
        rig.until { rig.vm.allSigners.value?.find { it.address == "0xabc" }?.isFavorite == true }

        click("Ann")
        // Targets the name field that still holds Ann and replaces its whole text.
        rule.onNode(hasText("Ann") and hasSetTextAction()).performTextReplacement("Anna")
        click("Save")
        click("Accept")
        rig.waitForText("Anna")

        // Only Anna's bin is enabled; the own key stays
        rule.onNode(hasContentDescription("Delete signer") and isEnabled()).performClick()
        click("Delete")
        rig.waitForText("Anna", present = false)
        // After the delete, only the own key remains in the view model.
        assertEquals(listOf(rig.address), rig.vm.allSigners.value!!.map { it.address })
    }

    @Test
    fun proposalsAreSignedAfterThePinOrRejectedWithAReasonAndBothShowInTheHistory() {
        // wallet() makes a 2-of-2 wallet with the user and one other key, so a proposal waits for
        // signatures.
        val (wallet, _) = rig.wallet()
        val first = rig.propose(wallet, "Rent")
        // history is snapshot state, so setting it later recomposes the content from Sign to
        // SignHistoryScreen.
        var history by mutableStateOf(false)
        rig.show { if (history) SignHistoryScreen(rig.vm, rig.settings, {}, {}) else Sign(rig.vm, rig.settings) }
        rig.waitForText("Rent")

        click("Sign")
        pin("1111")
        // A wrong PIN gives this toast and signs nothing.
        assertEquals("Incorrect PIN code", ShadowToast.getTextOfLatestToast())
        // Status 0 is the single proposal before signing.
        assertEquals(0, rig.vm.allTX.value!!.single().status)
        pin("1234")
        rig.waitForText("Nothing to sign")
        // After the right PIN the list is empty and the proposal's status becomes 2.
        rig.until { rig.vm.allTX.value?.single()?.status == 2 }

        rig.propose(wallet, "Fee")
        // The second proposal is made after the screen is up, so needSignTX reloads the pending
        // list.
        rig.vm.needSignTX(app) {}
        rig.waitForText("Fee")
        click("Reject")
        pin("1234")
        rule.onNode(hasSetTextAction()).performTextInput("wrong amount")
        // The dialog has its own Reject button; restricting to a dialog ancestor avoids the
        // screen's button with the same text.
        rule.onNode(hasText("Reject") and hasAnyAncestor(isDialog())).performClick()
        rig.waitForText("Nothing to sign")

        history = true
        rig.waitForText("You signed")
        rig.waitForText("Your reason for rejecting: wrong amount")
        rule.onNodeWithText("Rent").assertExists()
        rule.onNodeWithText("Fee").assertExists()
        // The first proposal still has status 2 after the second was rejected.
        assertTrue(rig.vm.allTX.value!!.any { it.unid == first && it.status == 2 })
    }

    @Test
    @Config(qualifiers = TALL)
    fun historyShowsTheIncomingTransferAndTheSearchNarrowsIt() {
        // Two wallets, funded with 12.5 and 3 TRX, give two incoming transfers to tell apart.
        val (_, first) = rig.wallet()
        val (_, second) = rig.wallet()
        rig.fund(first, "12.5")
        rig.fund(second, "3")
        var ready = false
        // Wallets are refreshed only after tokens, from inside the token callback; ready is set by
        // the last callback.
        rig.vm.refreshTokens { rig.vm.refreshWallets(app) { ready = true } }
        rig.until { ready }
        rig.show { TransactionsHistoryScreen(rig.vm, rig.settings, onBackClick = {}) }
        rig.waitForText("+12.5")
        rig.waitForText("+3")

        rule.onNodeWithContentDescription("Filter").performClick()
        // Filtering by the second wallet's address must hide the 12.5 transfer to the first.
        rule.onNode(hasSetTextAction()).performTextInput(second)
        rig.waitForText("+12.5", present = false)
        rule.onNodeWithText("+3").assertExists()
    }

    @Test
    fun changedPasswordUnlocksTheAuthDialogAndTheOldPinFails() {
        var page by mutableIntStateOf(12)
        var unlocked = false
        rig.show {
            val show = remember { mutableStateOf(true) }
            // Page 12 is the password change; its onBack sets 7, which swaps in AuthDialog.
            if (page == 12) ChangePasswordScreen(onBack = { page = 7 }, rig.vm, rig.settings)
            else AuthDialog(show, { unlocked = true }, rig.vm, rig.settings)
        }
        // The current password is the PIN 1234 stored by the rig.
        rule.onNode(hasText("Enter password") and hasSetTextAction()).performTextInput("1234")
        rule.onNode(isToggleable()).performClick()
        rule.onNode(hasText("New password") and hasSetTextAction()).performTextInput("s3cret")
        rule.onNode(hasText("Repeat the new password") and hasSetTextAction()).performTextInput("s3cret")
        click("Accept")
        // page 7 means the change was saved and onBack ran.
        rig.until { page == 7 }

        rule.onNode(hasSetTextAction()).performTextInput("1234")
        click("Accept")
        // The old PIN is now refused with a toast.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasSetTextAction()).performTextReplacement("s3cret")
        click("Accept")
        rig.until { unlocked }
    }

    @Test
    fun choosingRussianShowsTheRussianTexts() {
        var page by mutableIntStateOf(13)
        rig.show {
            if (page == 13) ChangeLanguageScreen(rig.vm, rig.settings, onBack = { page = 3 })
            else SignersScreen(rig.vm, {}, {}, {})
        }
        // The option labelled in Russian.
        click("Русский")
        // This title exists only on SignersScreen, so seeing it means the choice called onBack and
        // the new language applied.
        rig.waitForText("Подписанты")
        rule.onNodeWithText("Добавить подписанта").assertExists()
    }
}
