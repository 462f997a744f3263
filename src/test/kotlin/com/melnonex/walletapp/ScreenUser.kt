package com.melnonex.walletapp

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AppViewModel.AppViewModelFactory
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.standin.StandInServer
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.ECKeyPair
import org.web3j.utils.Numeric

typealias ScreenRule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

// A registered user (key pair stored) on a fresh stand-in server, an empty database and the app's view model
class ScreenUser(private val rule: ScreenRule) {
    private val app = rule.activity.application as MainApplication
    val server = StandInServer().start()
    val vm: AppViewModel

    init {
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        val key = ECKeyPair.create(BigInteger.valueOf(7001))
        PasswordStorageHelper(app).setData("MyPrivateKey", Numeric.toBytesPadded(key.privateKey, 32))
        PasswordStorageHelper(app).setData("MyPublicKey", key.publicKey.toByteArray())
        runBlocking { app.repository.clearAll() }
        vm = ViewModelProvider(rule.activity, AppViewModelFactory(app.repository, app))[AppViewModel::class.java]
    }

    val address: String get() = GetMyAddr(app)

    fun stop() {
        server.stop()
        System.clearProperty("melnonex.server")
    }

    fun show(content: @Composable () -> Unit) = rule.setContent { WalletAppTheme(darkTheme = false, content = content) }

    // Runs the main looper (results come back through Dispatchers.Main) until the condition holds
    fun await(condition: () -> Boolean) = rule.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        await { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    fun waitForText(text: String, present: Boolean = true) = waitFor(hasText(text), present)

    // A 1-of-1 wallet of mine on the server, funded with amount of its coin; returns its address
    fun fundedWallet(name: String, network: Int, coin: String, amount: String): String = runBlocking {
        val msg = "\"slist\":{\"0\":{\"type\":\"any\",\"ecaddress\":\"$address\"},\"min_signs\":\"1\"},\"network\":\"$network\",\"info\":\"$name\""
        val unid = JSONObject(getAPIString(app, "newWallet", msg, post = true)).getString("myUNID")
        val list = JSONArray(getAPIString(app, "wallets_2"))
        val addr = (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("myUNID") == unid }.getString("addr")
        val body = JSONObject().put("network", network).put("addr", addr).put("token", coin).put("amount", amount)
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/standin/fund")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
        addr
    }
}
