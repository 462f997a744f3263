package com.melnonex.walletapp.Server

import android.content.Context
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.Network.HttpClientManager
import com.melnonex.walletapp.R
import java.io.IOException
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.web3j.crypto.Keys

/**
 * EC address of a public key: "0x" + 40 hex. The bytes are read as an unsigned number, so the
 * 64- and 65-byte forms of one key give the same address.
 */
fun GetAddrFromKey(publicKey: ByteArray): String = "0x" + Keys.getAddress(BigInteger(1, publicKey))

// EC address of the stored public key, "" when none is stored
fun GetMyAddr(context: Context): String =
    PasswordStorageHelper(context).getData("MyPublicKey")?.let { GetAddrFromKey(it) } ?: ""

/**
 * Calls the app's server: base_url + "ece/" + cmd (or url). The caller is named by its EC address:
 * the "ecaddress" query parameter of a GET, or a field of the POST body, which wraps msg (a JSON
 * fragment without outer braces) into one object. Returns the reply text; throws on failure.
 */
suspend fun getAPIString(
    context: Context,
    cmd: String,
    msg: String? = null,
    url: String? = null,
    post: Boolean = false
): String = withContext(Dispatchers.IO) {
    val address = GetMyAddr(context)
    val target = url ?: (context.getString(R.string.base_url) + "ece/" + cmd)
    val request = if (post) {
        var body = "{\"ecaddress\":" + JSONObject.quote(address)
        if (!msg.isNullOrEmpty()) body += ",$msg"
        body += "}"
        Request.Builder().url(target)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
    } else {
        Request.Builder()
            .url(target.toHttpUrl().newBuilder().addQueryParameter("ecaddress", address).build())
            .build()
    }
    HttpClientManager.getClient().newCall(request).execute().use { response ->
        val text = response.body?.string()
        if (!response.isSuccessful || text == null) throw IOException("Server error ${response.code} for $cmd")
        text
    }
}
