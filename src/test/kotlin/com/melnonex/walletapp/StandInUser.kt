package com.melnonex.walletapp

import com.melnonex.walletapp.AppViewModel.AppViewModelFactory
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.standin.StandInServer
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.web3j.crypto.ECKeyPair

// Shared set-up: a registered user (key pair from seed stored) on a fresh stand-in server, optionally an empty database
open class StandInUser(val app: MainApplication, seed: Long, privateKey: Boolean = true, clearDatabase: Boolean = true) {
    val me: ECKeyPair = ECKeyPair.create(BigInteger.valueOf(seed))
    val ps = PasswordStorageHelper(app)
    val server = StandInServer().start()

    init {
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        if (privateKey) savePrivateKeyBytes(ps, me.privateKey)
        ps.setData("MyPublicKey", me.publicKey.toByteArray())
        if (clearDatabase) runBlocking { app.repository.clearAll() }
    }

    val address: String get() = GetMyAddr(app)

    // The app's own view model factory
    fun factory() = AppViewModelFactory(app.repository, app)

    fun stop() {
        server.stop()
        System.clearProperty("melnonex.server")
    }

    // Address of another key
    fun other(n: Long) = GetAddrFromKey(ECKeyPair.create(BigInteger.valueOf(n)).publicKey.toByteArray())

    // A 1-of-1 wallet of mine made on the server; returns its address
    fun newWallet(name: String, network: Int): String = runBlocking {
        val msg = "\"slist\":{\"0\":{\"type\":\"any\",\"ecaddress\":\"$address\"},\"min_signs\":\"1\"},\"network\":\"$network\",\"info\":\"$name\""
        walletAddress(JSONObject(getAPIString(app, "newWallet", msg, post = true)).getString("myUNID"))
    }

    // The address of my wallet with this myUNID, as the server lists it
    fun walletAddress(unid: String): String {
        val list = JSONArray(runBlocking { getAPIString(app, "wallets_2") })
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("myUNID") == unid }.getString("addr")
    }

    // Puts amount of token on addr through the stand-in's fund command
    fun fund(addr: String, network: Int, token: String, amount: String) {
        val body = JSONObject().put("network", network).put("addr", addr).put("token", token).put("amount", amount)
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/standin/fund")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }
}
