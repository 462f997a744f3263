package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AppViewModel.AppViewModelFactory
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.standin.StandInServer
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.ECKeyPair

// A registered user (key pair, PIN 1234) on a fresh stand-in server, the app's view models, and the screen under test
class ScreensRig(private val app: MainApplication, val rule: ComposeContentTestRule) {
    val server = StandInServer().start()
    val vm: AppViewModel
    val settings: SettingsViewModel

    init {
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        val me = ECKeyPair.create(BigInteger.valueOf(9001))
        PasswordStorageHelper(app).apply {
            savePrivateKeyBytes(this, me.privateKey)
            setData("MyPublicKey", me.publicKey.toByteArray())
            setData("MyPassword", "1234".toByteArray())
        }
        runBlocking { app.repository.clearAll() }
        val factory = AppViewModelFactory(app.repository, app)
        settings = factory.create(SettingsViewModel::class.java).apply { setAuthMethod(AuthMethod.PINCODE) }
        vm = factory.create(AppViewModel::class.java)
    }

    val address: String get() = GetMyAddr(app)

    fun stop() {
        server.stop()
        System.clearProperty("melnonex.server")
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
        val other = GetAddrFromKey(ECKeyPair.create(BigInteger.valueOf(9002)).publicKey.toByteArray())
        val slist = JSONObject().put("0", JSONObject().put("ecaddress", address)).put("1", JSONObject().put("ecaddress", other)).put("min_signs", "2")
        val unid = post("newWallet", "network" to "5010", "info" to "Joint", "slist" to slist).getString("myUNID")
        val list = JSONArray(runBlocking { getAPIString(app, "wallets_2") })
        return unid to (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("myUNID") == unid }.getString("addr")
    }

    // A transfer proposal from that wallet, waiting for the signatures
    fun propose(walletUnid: String, info: String): String =
        post("newTX", "myUNID" to walletUnid, "token" to "TRX", "to_addr" to address, "tx_value" to "1", "info" to info).getString("unid")

    fun fund(addr: String, amount: String) = runBlocking {
        getAPIString(app, "fund", "\"network\":5010,\"addr\":\"$addr\",\"token\":\"TRX\",\"amount\":\"$amount\"",
            url = "http://127.0.0.1:${server.port}/standin/fund", post = true)
    }
}
