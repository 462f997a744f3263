package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.StandInUser
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

// A registered user (key pair, PIN 1234) on a fresh stand-in server, the app's view models, and the screen under test
class ScreensRig(app: MainApplication, val rule: ComposeContentTestRule) : StandInUser(app, 9001) {
    val vm: AppViewModel
    val settings: SettingsViewModel

    init {
        ps.setData("MyPassword", "1234".toByteArray())
        val factory = factory()
        settings = factory.create(SettingsViewModel::class.java).apply { setAuthMethod(AuthMethod.PINCODE) }
        vm = factory.create(AppViewModel::class.java)
    }

    fun show(content: @Composable () -> Unit) = rule.setContent { WalletAppTheme(false, content) }

    fun waitForText(text: String, present: Boolean = true, substring: Boolean = false) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() == present }

    // Runs the main looper until the app's callbacks made the condition true
    fun until(condition: () -> Boolean) = rule.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    // A command of the app's backend as this user
    fun post(cmd: String, vararg fields: Pair<String, Any>): JSONObject =
        JSONObject(runBlocking { getAPIString(app, cmd, JSONObject(mapOf(*fields)).toString().removeSurrounding("{", "}"), post = true) })

    // A TRON test-network wallet of this user and another key on the server: its myUNID and address
    fun wallet(): Pair<String, String> {
        val slist = JSONObject().put("0", JSONObject().put("ecaddress", address)).put("1", JSONObject().put("ecaddress", other(9002))).put("min_signs", "2")
        val unid = post("newWallet", "network" to "5010", "info" to "Joint", "slist" to slist).getString("myUNID")
        return unid to walletAddress(unid)
    }

    // A transfer proposal from that wallet, waiting for the signatures
    fun propose(walletUnid: String, info: String): String =
        post("newTX", "myUNID" to walletUnid, "token" to "TRX", "to_addr" to address, "tx_value" to "1", "info" to info).getString("unid")

    fun fund(addr: String, amount: String) = fund(addr, 5010, "TRX", amount)
}
