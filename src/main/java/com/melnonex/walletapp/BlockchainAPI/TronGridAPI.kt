/*
 * Reads one Tron account from TronGrid and turns its native, TRC10 and TRC20 holdings into a map
 * from token name to decimal-adjusted balance. Only tokens in supportedTokens for the requested
 * network are reported. Each token's addr decides how it is matched: "0" for the native coin, an
 * asset id for TRC10, a contract address for TRC20. The single-token helper reuses the full lookup
 * and picks one entry, so each call costs a complete request.
 */
package com.melnonex.walletapp.BlockchainAPI

import android.util.Log
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.Network.HttpClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.pow

suspend fun getTronBalances(walletAddress: String, networkId: Int, supportedTokens: List<Tokens>): Map<String, Double> = withContext(Dispatchers.IO) {
    if (walletAddress.isEmpty()) return@withContext emptyMap()
    
    val url = when (networkId) {
        5000 -> "https://api.trongrid.io/v1/accounts/$walletAddress"
        5010 -> "https://nile.trongrid.io/v1/accounts/$walletAddress"
        else -> return@withContext emptyMap()
    }
    
    // Filtering once up front stops tokens from other networks from matching ids or addresses in
    // this response.
    val networkTokens = supportedTokens.filter { it.network_id == networkId }
    Log.d("TronGridAPI", "Поддерживаемые токены для сети $networkId: ${networkTokens.size}")

    return@withContext try {
        Log.d("TronGridAPI", "Getting Tron balances for address: $walletAddress on network: $networkId")
        
        val client = HttpClientManager.getClient()
        val request = Request.Builder()
            .url(url)
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            Log.e("TronGridAPI", "Request failed with code: ${response.code}")
            response.close()
            return@withContext emptyMap()
        }

        val responseBody = response.body?.string()
        if (responseBody == null) {
            return@withContext emptyMap()
        }

        Log.d("TronGridAPI", "Tron API response: $responseBody")

        val json = JSONObject(responseBody)
        // A missing or empty data array means no account was returned, which is reported as no
        // balances rather than as zeros.
        val dataArray = json.optJSONArray("data") ?: return@withContext emptyMap()
        
        if (dataArray.length() == 0) {
            Log.w("TronGridAPI", "No account data found")
            return@withContext emptyMap()
        }

        // Only the first account object in the array is read.
        val accountData = dataArray.getJSONObject(0)
        val balances = mutableMapOf<String, Double>()

        // Проверяем TRX баланс
        val trxToken = networkTokens.find { it.name == "TRX" && it.addr == "0" }
        if (trxToken != null) {
            // With 6 decimals, a raw balance of 1500000 becomes 1500000 / 10^6 = 1.5.
            val trxBalance = accountData.optLong("balance", 0) / 10.0.pow(trxToken.decimals.toDouble())
            balances["TRX"] = trxBalance
            Log.d("TronGridAPI", "TRX balance: $trxBalance (decimals: ${trxToken.decimals})")
        }

        // Проверяем TRC10 токены
        val assetV2 = accountData.optJSONArray("assetV2") ?: JSONArray()
        for (i in 0 until assetV2.length()) {
            val asset = assetV2.getJSONObject(i)
            val assetId = asset.getString("key")
            
            // Ищем токен по addr (который содержит Asset Id для TRC10)
            val token = networkTokens.find { it.addr == assetId && it.addr != "0" }
            if (token != null) {
                val balance = asset.getDouble("value") / 10.0.pow(token.decimals.toDouble())
                // Adding to any existing value means tokens that share a name across TRC10 and
                // TRC20 entries are summed into one figure.
                balances[token.name] = balances.getOrDefault(token.name, 0.0) + balance
                Log.d("TronGridAPI", "TRC10 token ${token.name} (ID: $assetId) balance: $balance (decimals: ${token.decimals})")
            } else {
                Log.d("TronGridAPI", "TRC10 токен с ID $assetId не найден в поддерживаемых токенах")
            }
        }

        // Проверяем TRC20 токены
        val trc20Array = accountData.optJSONArray("trc20") ?: JSONArray()
        for (i in 0 until trc20Array.length()) {
            val trc20Token = trc20Array.getJSONObject(i)
            // Each trc20 element is read as a single key, the contract address, whose value is the
            // raw balance; only the first key is used.
            val contractAddress = trc20Token.keys().next()
            
            // Ищем токен по контрактному адресу
            val token = networkTokens.find { it.addr == contractAddress }
            if (token != null) {
                // getDouble also accepts the balance when it is sent as a numeric string.
                val balance = trc20Token.getDouble(contractAddress) / 10.0.pow(token.decimals.toDouble())
                balances[token.name] = balances.getOrDefault(token.name, 0.0) + balance
                Log.d("TronGridAPI", "TRC20 token ${token.name} (addr: $contractAddress) balance: $balance (decimals: ${token.decimals})")
            } else {
                Log.d("TronGridAPI", "TRC20 токен с адресом $contractAddress не найден в поддерживаемых токенах")
            }
        }

        Log.d("TronGridAPI", "Total balances found: ${balances.size}")
        balances

    } catch (e: Exception) {
        // A malformed entry that throws from getJSONObject or getString lands here and discards
        // balances already collected for earlier tokens.
        Log.e("TronGridAPI", "Error getting Tron balances", e)
        emptyMap()
    }
}

/**
 * Получение баланса конкретного токена в сети Tron
 */
suspend fun getTronTokenBalance(walletAddress: String, tokenName: String, networkId: Int, supportedTokens: List<Tokens>): String = withContext(Dispatchers.IO) {
    // A name absent from the map, such as an unsupported token or any failure inside the lookup,
    // gives "0".
    val balances = getTronBalances(walletAddress, networkId, supportedTokens)
    return@withContext balances[tokenName]?.toString() ?: "0"
}
