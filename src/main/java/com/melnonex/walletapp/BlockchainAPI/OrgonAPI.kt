/*
 * Fetches an account's balance from one of two Orgon explorer endpoints, chosen by network id, by
 * POSTing the address as JSON and reading the integer "balance" field. The raw value is divided by
 * one million and returned as text. Every failure path gives "0" instead of throwing: an empty
 * address, an unknown network, a non-2xx status, a missing body, or a parse or I/O error.
 */
package com.melnonex.walletapp.BlockchainAPI

import android.util.Log
import com.melnonex.walletapp.Network.HttpClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun getOrgonBalance(walletAddress: String, networkId: Int): String = withContext(Dispatchers.IO) {
    if (walletAddress.isEmpty()) return@withContext "0"
    val url = when (networkId) {
        5800 -> "https://orgonscan.org/api/wallet/account"
        5810 -> "https://quasar.orgonscan.org/api/wallet/account"
        else -> return@withContext "0"
    }


    // The request runs on the IO dispatcher because execute() blocks the calling thread until the
    // response arrives.
    return@withContext try {
        Log.d("OrgonAPI", "Getting Orgon balance for address: $walletAddress on network: $networkId")

        val client = HttpClientManager.getClient()

        // Создаем JSON тело запроса
        val jsonBody = JSONObject().apply {
            put("address", walletAddress)
            put("visible", true)
        }
        
        val requestBody = jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            Log.e("OrgonAPI", "Request failed with code: ${response.code}")
            // Closing here releases the connection; on the success path, reading the body with
            // string() closes it instead.
            response.close()
            return@withContext "0"
        }

        val responseBody = response.body?.string()
        if (responseBody == null) {
            return@withContext "0"
        }

        Log.d("OrgonAPI", "Orgon API response: $responseBody")

        val json = JSONObject(responseBody)
        val balanceRaw = json.optLong("balance", 0)
        // For example, a raw balance of 2500000 becomes 2.5 and is returned as "2.5"; a missing
        // field gives 0.0.
        val balance = balanceRaw / 1e6
        Log.d("OrgonAPI", "Orgon balance: $balance")
        balance.toString()
        
    } catch (e: Exception) {
        Log.e("OrgonAPI", "Error getting Orgon balance", e)
        "0"
    }
}
