/*
 * Tests the receive and share-address screens with ScreenUserTest's user. The receive test funds a
 * wallet, picks it, and checks its address is shown and copied to the clipboard. The share test
 * only checks that the user's own address is displayed.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.ScreenUserTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// J15 receive, J16 share my address
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ReceiveScreenTest : ScreenUserTest() {
    @Test
    fun receiveShowsTheChosenWalletsAddressAndCopiesIt() {
        // Funding makes the wallet show up in the receive screen's list.
        val addr = user.fundedWallet("Savings", 3000, "ETH", "1")
        user.show { ReceiveScreen(user.vm, openMyQrScreen = {}, onBack = {}) }
        user.waitForText("SAVINGS")
        rule.onNodeWithText("SAVINGS").performClick()
        rule.onNodeWithText(addr).assertExists()
        rule.onNodeWithContentDescription("Copy").performClick()
        // The copied text is read back from the activity's clipboard service.
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(addr, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun shareAddressShowsMyOwnAddress() {
        user.show { ShareAddress(onBackClick = {}) }
        // user.address comes from the public key stored at set-up, so this is the expected
        // address.
        rule.onNodeWithText(user.address).assertExists()
    }
}
