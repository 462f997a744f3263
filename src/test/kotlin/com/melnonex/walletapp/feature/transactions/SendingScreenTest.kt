/*
 * Runs the send screen against the test user's server. One test proposes a transfer, signs it as
 * the only signer, and waits for the balance to drop. The other shows the offer to create a wallet
 * when none exists. Each asynchronous step, such as token refresh, the transaction list and the
 * wallet list, is awaited through user.await before the next step reads its result.
 */
package com.melnonex.walletapp.feature.transactions

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.ScreenUserTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// J11: a transfer proposal from the send screen
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class SendingScreenTest : ScreenUserTest() {
    @Test
    fun proposalReachesServerAndSignedMovesTheBalance() {
        // The wallet starts with 12.5 on network 3000, which the final balance check depends on.
        user.fundedWallet("Savings", 3000, "ETH", "12.5")
        // The recipient is "0x" followed by 40 fives, which is 42 characters.
        val to = "0x" + "5".repeat(40)
        var finished = false
        var tokens = false
        // Tokens are refreshed before the screen is shown, so the amount field knows the token's
        // decimals.
        user.vm.refreshTokens { tokens = true }
        user.await { tokens }
        user.show { SendingScreen(user.vm, onSigningClick = {}, onFinishButton = { finished = true }, onBack = {}) }
        // The wallet's name appears in capitals on this screen, so the test matches "SAVINGS" and
        // not "Savings".
        user.waitForText("SAVINGS")
        rule.onNodeWithText("SAVINGS").performClick()
        rule.onNode(hasSetTextAction() and hasText("Recipient address")).performTextInput(to)
        rule.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("2.5000001")
        // ETH has 18 decimals in the Tokens table, so the field takes all seven
        rule.onNodeWithText("2.5000001").assertExists()
        rule.onNodeWithText("Send").performClick()
        rule.onNodeWithText("Accept").performClick()
        user.await { finished }

        // The server lists the proposal; my signature (the only one needed) makes the transfer
        user.vm.allTX.observeForever {}
        user.vm.needSignTX(rule.activity) {}
        user.await { user.vm.allTX.value?.any { it.to_addr == to } == true }
        val tx = user.vm.allTX.value!!.first { it.to_addr == to }
        assertEquals("ETH", tx.token)
        user.vm.signTransaction(tx.unid)
        // Signing counts only once the server reports this proposal with status 2.
        user.await { user.vm.allTX.value?.first { it.unid == tx.unid }?.status == 2 }
        var refreshed = false
        user.vm.refreshWallets(rule.activity) { refreshed = true }
        user.await { refreshed }
        // The new balance is 12.5 − 2.5000001 = 9.9999999, and it must appear among the wallet's
        // token short names.
        user.await { user.vm.filteredWallets.value?.any { "9.9999999 ETH" in it.tokenShortNames } == true }
    }

    @Test
    fun withNoWalletTheScreenOffersToCreateOne() {
        var create = false
        // With no funded wallet, the "Create wallet" button calls onSigningClick, which is the
        // callback this test records.
        user.show { SendingScreen(user.vm, onSigningClick = { create = true }, onFinishButton = {}, onBack = {}) }
        rule.onNodeWithText("Create wallet").performClick()
        assertTrue(create)
    }
}
