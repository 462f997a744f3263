package com.melnonex.walletapp.Screens.appScreens

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.standin.StandInServer
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.web3j.crypto.ECKeyPair

// A registered user (public key stored) on a fresh stand-in server and an empty database
class TestUser(private val app: MainApplication) {
    val server = StandInServer().start()
    val vm: AppViewModel

    init {
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        PasswordStorageHelper(app).setData("MyPublicKey", ECKeyPair.create(BigInteger.valueOf(8001)).publicKey.toByteArray())
        runBlocking { app.repository.clearAll() }
        vm = AppViewModel(app.repository, app, SettingsViewModel(app))
    }

    val address: String get() = GetMyAddr(app)

    fun stop() {
        server.stop()
        System.clearProperty("melnonex.server")
    }

    // Address of another key
    fun other(n: Long) = GetAddrFromKey(ECKeyPair.create(BigInteger.valueOf(n)).publicKey.toByteArray())

    // A 1-of-1 wallet of mine made on the server; returns its address
    fun newWallet(name: String, network: Int): String = runBlocking {
        val msg = "\"slist\":{\"0\":{\"type\":\"any\",\"ecaddress\":\"$address\"},\"min_signs\":\"1\"},\"network\":\"$network\",\"info\":\"$name\""
        val unid = JSONObject(getAPIString(app, "newWallet", msg, post = true)).getString("myUNID")
        val list = org.json.JSONArray(getAPIString(app, "wallets_2"))
        (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("myUNID") == unid }.getString("addr")
    }

    fun fund(addr: String, network: Int, token: String, amount: String) {
        val body = JSONObject().put("network", network).put("addr", addr).put("token", token).put("amount", amount)
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/standin/fund")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }
}
