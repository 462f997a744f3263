/*
 * Fetches Ethereum account transactions and balances from the Etherscan API over OkHttp and keeps
 * a per-wallet transaction history in the local database. getAllEthWalletsTransactions drives the
 * sync: for each wallet it reads the stored last-update timestamp, picks a full or a time-filtered
 * fetch, drops hashes already stored, inserts the rest and then returns everything stored for that
 * wallet. Both fetch paths send the same txlist request, choose mainnet or testnet by the wallet's
 * network id, and pass the JSON array through parseEthTransactions, which turns wei into ETH
 * strings and skips zero-value, reverted or incomplete entries. All network work runs on
 * Dispatchers.IO.
 */
package com.melnonex.walletapp.BlockchainAPI

import android.util.Log
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Network.HttpClientManager
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * One ETH is 10 to this power wei; weiToEth divides by 10^18 to convert.
 */
private const val ETH_DECIMALS = 18
private const val MAINNET_API = "https://api.etherscan.io/api"
private const val TESTNET_API = "https://api-sepolia.etherscan.io/api"
private val ETHERSCAN_API_KEYS = listOf(
    "",
    "YOUR_ETHERSCAN_API_KEY_1",
    "YOUR_ETHERSCAN_API_KEY_2",
    "YOUR_ETHERSCAN_API_KEY_3"
)

/**
 * Converts a decimal wei string to ETH rounded half-up to 8 decimals with trailing zeros removed,
 * e.g. "1500000000000000000" becomes 1.50000000 and is returned as "1.5".
 */
private fun weiToEth(weiAmount: String): String {
    return try {
        val wei = BigDecimal(weiAmount)
        val divisor = BigDecimal(10).pow(ETH_DECIMALS)
        // With scale 8, anything below 5000000000 wei rounds to zero, e.g. 4000000000 wei gives
        // 0.00000000, which strips to "0".
        val eth = wei.divide(divisor, 8, RoundingMode.HALF_UP)
        eth.stripTrailingZeros().toPlainString()
    } catch (e: Exception) {
        Log.e("EthereumAPI", "Ошибка при конвертации Wei в ETH: $weiAmount", e)
        weiAmount
    }
}

/**
 * Picks uniformly among the non-empty entries of ETHERSCAN_API_KEYS on every call, so consecutive
 * requests may use different keys; with none left the request is sent with no key value.
 */
private fun getRandomApiKey(): String {
    val availableKeys = ETHERSCAN_API_KEYS.filter { it.isNotEmpty() }
    return if (availableKeys.isNotEmpty()) {
        availableKeys[Random.nextInt(availableKeys.size)]
    } else {
        ""
    }
}

/**
 * Wallets are synced one after another, and the returned map is keyed by wallet address with the
 * stored transactions of that wallet.
 */
suspend fun getAllEthWalletsTransactions(
    wallets: List<Wallets>, 
    transactionsDao: TransactionsDao
): Map<String, List<Map<String, Any>>> = withContext(Dispatchers.IO) {
    val result = mutableMapOf<String, List<Map<String, Any>>>()
    
    Log.d("EthereumAPI", "Начало получения ETH транзакций для ${wallets.size} кошельков")
    
    wallets.forEach { wallet ->
        try {
            Log.d("EthereumAPI", "Получение транзакций для ETH кошелька: ${wallet.addr}")
            
            val existingTransactions = transactionsDao.getTransactionsForWallet(wallet.addr).first()
            val lastUpdateTimestamp = transactionsDao.getLastUpdateTimestamp(wallet.addr)
            
            Log.d("EthereumAPI", "Кошелек ${wallet.addr}: существующих транзакций ${existingTransactions.size}, последняя метка времени: $lastUpdateTimestamp")
            
            // Only fetch newer transactions when a previous update is known
            val transactions = if (lastUpdateTimestamp != null && lastUpdateTimestamp > 0) {
                // The stored timestamp is compared against parsed transaction timestamps in
                // milliseconds, so it must be kept in that unit.
                getEthWalletTransactionsAfterTimestamp(wallet, lastUpdateTimestamp)
            } else {
                getEthWalletTransactions(wallet)
            }
            
            // Even after time filtering, each hash is checked against the database with one DAO
            // query per transaction, so transactions already stored are not inserted again.
            val newTransactions = transactions.filter { tx ->
                !transactionsDao.transactionExists(tx["txHash"] as String)
            }
            
            if (newTransactions.isNotEmpty()) {
                Log.d("EthereumAPI", "Найдено ${newTransactions.size} новых ETH транзакций")
                
                // These casts depend on the keys and value types written by parseEthTransactions;
                // a missing key or wrong type throws and is handled by the per-wallet catch below.
                val transactionEntities = newTransactions.map { tx ->
                    Transactions(
                        txHash = tx["txHash"] as String,
                        walletAddress = wallet.addr,
                        amount = tx["amount"] as String,
                        tokenSymbol = tx["token_symbol"] as String,
                        fromAddress = tx["from"] as String,
                        toAddress = tx["to"] as String,
                        timestamp = tx["timestamp"] as Long,
                        network = wallet.network
                    )
                }
                
                transactionsDao.insertTransactions(transactionEntities)
                Log.d("EthereumAPI", "Сохранено ${transactionEntities.size} новых ETH транзакций в базу данных")
            } else {
                Log.d("EthereumAPI", "Новых ETH транзакций для кошелька ${wallet.addr} не найдено")
            }
            
            // Re-reads the database after the insert so the result holds both the older and the
            // newly saved transactions; txHash is not included in these maps.
            val allTransactions = transactionsDao.getTransactionsForWallet(wallet.addr).first()
            result[wallet.addr] = allTransactions.map { tx ->
                mapOf(
                    "amount" to tx.amount,
                    "token_symbol" to tx.tokenSymbol,
                    "from" to tx.fromAddress,
                    "to" to tx.toAddress,
                    "timestamp" to tx.timestamp
                )
            }
        } catch (e: Exception) {
            // A failure for one wallet is only logged: that wallet gets no entry in the result and
            // the loop moves on to the next wallet.
            Log.e("EthereumAPI", "Ошибка при получении ETH транзакций для кошелька ${wallet.addr}", e)
        }
    }
    
    Log.d("EthereumAPI", "Всего получено ETH транзакций для ${result.size} кошельков")
    return@withContext result
}

suspend fun getEthWalletTransactions(wallet: Wallets): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    // Network id 3040 is treated as testnet
    val isTestnet = wallet.network == 3040
    Log.d("EthereumAPI", "Получение ETH транзакций для кошелька ${wallet.addr} (testnet: $isTestnet)")
    return@withContext getEthTransactions(wallet.addr, isTestnet)
}

suspend fun getEthWalletTransactionsAfterTimestamp(wallet: Wallets, afterTimestamp: Long): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    // Network id 3040 is treated as testnet
    val isTestnet = wallet.network == 3040
    Log.d("EthereumAPI", "Получение новых ETH транзакций для кошелька ${wallet.addr} после $afterTimestamp (testnet: $isTestnet)")
    return@withContext getEthTransactionsAfterTimestamp(wallet.addr, isTestnet, afterTimestamp)
}

/**
 * Performs one blocking OkHttp call and returns parsed transactions; HTTP errors, a non-"1" API
 * status and IOException all yield an empty list.
 */
suspend fun getEthTransactions(address: String, isTestnet: Boolean = false): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val apiKey = getRandomApiKey()
    // Asks for transfers with offset=20 sorted newest first, so only that many recent entries are
    // considered on a full fetch.
    val url = "$baseUrl?module=account&action=txlist&address=$address&startblock=0&endblock=99999999&offset=20&sort=desc&apikey=$apiKey"
    
    // The URL is cut before the apikey parameter so the key is not written to the log.
    Log.d("EthereumAPI", "Запрос ETH транзакций: ${url.substringBefore("&apikey=")}")
    
    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        
        // The body can be read only once, so it is kept in a local and reused for both the log and
        // JSON parsing.
        val responseBody = response.body?.string()
        if (response.isSuccessful && responseBody != null) {
            Log.d("EthereumAPI", "Успешный ответ ETH: ${responseBody.take(500)}...")
            val jsonResponse = JSONObject(responseBody)
            val status = jsonResponse.getString("status")
            
            // Only status "1" is treated as success; any other status logs the API message and
            // returns an empty list.
            if (status == "1") {
                val transactions = jsonResponse.getJSONArray("result")
                return@withContext parseEthTransactions(transactions)
            } else {
                Log.e("EthereumAPI", "Ошибка в ответе API: ${jsonResponse.getString("message")}")
                return@withContext emptyList()
            }
        } else {
            Log.e("EthereumAPI", "Ошибка получения ETH: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("EthereumAPI", "Ошибка при запросе ETH транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * Same request as getEthTransactions but with offset=50; the time limit is not sent to the API and
 * is applied only after parsing.
 */
suspend fun getEthTransactionsAfterTimestamp(address: String, isTestnet: Boolean = false, afterTimestamp: Long): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val apiKey = getRandomApiKey()
    val url = "$baseUrl?module=account&action=txlist&address=$address&startblock=0&endblock=99999999&offset=50&sort=desc&apikey=$apiKey"
    
    Log.d("EthereumAPI", "Запрос новых ETH транзакций после $afterTimestamp: ${url.substringBefore("&apikey=")}")
    
    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        
        val responseBody = response.body?.string()
        if (response.isSuccessful && responseBody != null) {
            Log.d("EthereumAPI", "Успешный ответ ETH: ${responseBody.take(500)}...")
            val jsonResponse = JSONObject(responseBody)
            val status = jsonResponse.getString("status")
            
            if (status == "1") {
                val transactions = jsonResponse.getJSONArray("result")
                val allTransactions = parseEthTransactions(transactions)
                
                // The comparison is strict, so with afterTimestamp 1700000000000 a transaction
                // stamped exactly 1700000000000 is excluded as already seen.
                val filteredTransactions = allTransactions.filter { tx ->
                    (tx["timestamp"] as Long) > afterTimestamp
                }
                
                Log.d("EthereumAPI", "Отфильтровано ${filteredTransactions.size} новых ETH транзакций из ${allTransactions.size}")
                return@withContext filteredTransactions
            } else {
                Log.w("EthereumAPI", "API вернул статус ошибки: ${jsonResponse.optString("message")}")
                return@withContext emptyList()
            }
        } else {
            Log.e("EthereumAPI", "Ошибка получения новых ETH: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("EthereumAPI", "Ошибка при запросе новых ETH транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * Builds maps in response order; an entry whose fields fail to read or parse is logged and skipped
 * without stopping the loop.
 */
private fun parseEthTransactions(transactions: JSONArray): List<Map<String, Any>> {
    val result = mutableListOf<Map<String, Any>>()
    
    for (i in 0 until transactions.length()) {
        try {
            val tx = transactions.getJSONObject(i)
            
            val txHash = tx.getString("hash")
            val blockNumber = tx.getString("blockNumber").toLongOrNull()
            // The API gives seconds and this code stores milliseconds, e.g. "1700000000" becomes
            // 1700000000000.
            val timestamp = tx.getString("timeStamp").toLong() * 1000
            val fromAddress = tx.getString("from")
            val toAddress = tx.getString("to")
            val value = tx.getString("value")
            val gasUsed = tx.getString("gasUsed")
            val gasPrice = tx.getString("gasPrice")
            
            val ethAmount = weiToEth(value)
            
            // Both zero-value transfers and amounts too small to survive 8-decimal rounding are
            // dropped here.
            if (ethAmount == "0") {
                continue
            }
            
            if (fromAddress.isEmpty()) {
                continue
            }

            // A transaction that reverted on chain moved no value
            if (tx.optString("isError") == "1") {
                continue
            }
            
            // Entries lacking a recipient or carrying the literal text "null" as either address
            // are left out.
            if (toAddress.isEmpty() || fromAddress == "null" || toAddress == "null") {
                continue
            }
            
            val feeInWei = try {
                val gasUsedBig = BigDecimal(gasUsed)
                val gasPriceBig = BigDecimal(gasPrice)
                gasUsedBig.multiply(gasPriceBig).toString()
            } catch (e: Exception) {
                "0"
            }
            val feeInEth = weiToEth(feeInWei)
            
            // These keys are the ones read back by getAllEthWalletsTransactions when building
            // database entities.
            val transaction = mapOf(
                "txHash" to txHash,
                "amount" to ethAmount,
                "token_symbol" to "ETH",
                "from" to fromAddress,
                "to" to toAddress,
                "timestamp" to timestamp
            )
            
            result.add(transaction)
        } catch (e: Exception) {
            Log.e("EthereumAPI", "Ошибка при парсинге ETH транзакции: ${e.message}")
        }
    }
    
    return result
}

/**
 * ETH balance from Etherscan in whole ETH (8 decimals); any failure or unknown network gives "0".
 */
suspend fun getEthBalance(walletAddress: String, networkId: Int): String = withContext(Dispatchers.IO) {
    // An empty address returns "0" before any network id check or request.
    if (walletAddress.isEmpty()) return@withContext "0"
    // Only network ids 3000 and 3040 have an endpoint; any other id returns "0" without a request.
    val baseUrl = when (networkId) {
        3000 -> MAINNET_API
        3040 -> TESTNET_API
        else -> return@withContext "0"
    }
    val url = "$baseUrl?module=account&action=balance&address=$walletAddress&tag=latest&apikey=${getRandomApiKey()}"

    return@withContext try {
        val request = Request.Builder().url(url).build()
        val response = HttpClientManager.getClient().newCall(request).execute()
        val responseBody = response.body?.string()
        if (!response.isSuccessful || responseBody == null) {
            Log.e("EthereumAPI", "Ошибка получения баланса ETH: ${response.code}")
            return@withContext "0"
        }
        val json = JSONObject(responseBody)
        // optString keeps a missing status from throwing, so an absent or non-"1" status gives
        // "0".
        if (json.optString("status") != "1") return@withContext "0"
        // The result field holds wei, so it goes through the same 8-decimal conversion as
        // transaction amounts.
        weiToEth(json.getString("result"))
    } catch (e: Exception) {
        Log.e("EthereumAPI", "Ошибка при запросе баланса ETH", e)
        "0"
    }
}
