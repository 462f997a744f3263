package com.melnonex.walletapp.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import org.json.JSONArray
import org.json.JSONObject
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/**
 * Stands in for the app's own backend (base_url + "ece/...") and for the public blockchain
 * services the app calls: TronGrid (accounts, transactions, trc20), Etherscan (txlist, balance),
 * Orgonscan (wallet/account) and a Bitcoin Esplora API (address). One in-memory ledger is behind
 * all of them. POST /standin/fund {"network","addr","token","amount"} moves coins from a faucet.
 * JSON keys of the backend are the app's database column names.
 */
class StandInServer(port: Int = 0) {
    private class Token(val network: Int, val name: String, val addr: String, val decimals: Int)
    private class Wallet(
        val id: Int, val unid: String, val network: Int, val name: String, val addr: String,
        val owner: String, val signers: List<String>, val minSigns: Int, val slist: JSONObject,
        val flags: MutableMap<String, String> = mutableMapOf()
    )
    private class Transfer(val hash: String, val network: Int, val token: String, val from: String,
                           val to: String, val amount: BigInteger, val ts: Long, val block: Long)
    private class Proposal(
        val unid: String, val id: Int, val wallet: Wallet, val to: String, val token: String,
        val amount: BigInteger, val value: String, val info: String, val ts: Long, val tx: String,
        val signed: MutableList<String> = mutableListOf(), var deny: String = "",
        var done: String = "", var eMSG: String = ""
    )

    // network id, name, native coin
    private val networks = listOf(
        Triple(1000, "Bitcoin (BTC)", "BTC"), Triple(1010, "Bitcoin Testnet", "BTC"),
        Triple(3000, "Etherium (ETH)", "ETH"), Triple(3040, "ETH Sepolia Test (ETH)", "ETH"),
        Triple(5000, "Tron (TRX)", "TRX"), Triple(5010, "Tron Nile TestNet (TRX)", "TRX"),
        Triple(5800, "ORGON (ORGON)", "ORGON"), Triple(5810, "ORGON TestNet", "ORGON")
    )
    private val tokens = networks.map { (id, _, coin) ->
        Token(id, coin, "0", mapOf("BTC" to 8, "ETH" to 18).getOrDefault(coin, 6))
    } + Token(5000, "USDT", "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t", 6) +
        Token(5010, "USDT", "TXYZopYRdj2D9XRtbG411XZZ3kM5VkAeBf", 6)

    private val random = SecureRandom()
    private val wallets = mutableListOf<Wallet>()
    private val transfers = mutableListOf<Transfer>()
    private val proposals = mutableListOf<Proposal>()
    private val balances = mutableMapOf<Pair<String, String>, BigInteger>()
    private val faucets = mutableMapOf<Int, String>()
    private var lastTs = 0L

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { ex -> synchronized(this@StandInServer) { handle(ex) } }
    }
    val port: Int get() = server.address.port

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        val caller = (q["ecaddress"] ?: body.optString("ecaddress")).lowercase()
        val parts = path.split("/")
        val answer: Any? = try {
            when {
                path.startsWith("/ece/") -> backend(path.removePrefix("/ece/"), caller, body)
                path == "/standin/fund" -> fund(body)
                path.startsWith("/v1/accounts/") -> tronGrid(parts[3], parts.getOrNull(4), parts.getOrNull(5), q["limit"]?.toInt() ?: 20)
                path == "/api" && q["action"] == "txlist" -> etherscanTxList(q["address"]!!, q["offset"]?.toInt() ?: 10000)
                path == "/api" && q["action"] == "balance" ->
                    JSONObject().put("status", "1").put("message", "OK").put("result", balance(q["address"]!!, "ETH").toString())
                path == "/api/wallet/account" -> JSONObject().put("address", body.getString("address"))
                    .put("balance", balance(body.getString("address"), "ORGON").toLong())
                path.endsWith("/api/address/" + parts.last()) -> esplora(parts.last())
                else -> null
            }
        } catch (e: Exception) {
            JSONObject().put("ERROR", e.message ?: e.toString())
        }
        val bytes = (answer ?: "not found").toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // The app's backend commands
    private fun backend(cmd: String, caller: String, b: JSONObject): Any? = when (cmd) {
        "netlist/1" -> JSONArray(networks.map { (id, name, _) ->
            JSONObject().put("network_id", id).put("network_name", name).put("link", "").put("address_explorer", "")
                .put("tx_explorer", "").put("block_explorer", "").put("info", "").put("status", 1)
        })
        "tokens" -> JSONArray(tokens.map {
            JSONObject().put("network_id", it.network).put("name", it.name).put("addr", it.addr)
                .put("myFlags", "0").put("decimals", it.decimals).put("info", it.name)
        })
        "wallets_2" -> JSONArray(wallets.filter { caller in it.signers || caller == it.owner }.map { walletJson(it, caller) })
        "txlist" -> JSONArray(proposals.filter { caller in it.wallet.signers }.map { proposalJson(it, caller) })
        "newWallet" -> {
            require(caller.isNotEmpty()) { "no ecaddress" }
            val network = b.getString("network").toInt()
            require(tokens.any { it.network == network }) { "unknown network" }
            val slist = b.optJSONObject("slist") ?: JSONObject()
            val signers = slist.keys().asSequence().filter { it != "min_signs" }.map { slist.getJSONObject(it).getString("ecaddress").lowercase() }.toList()
            val w = Wallet(wallets.size + 1, newId(), network, b.optString("info"), newAddress(network), caller,
                signers, slist.optString("min_signs", "1").toInt(), slist)
            wallets.add(w)
            JSONObject().put("myUNID", w.unid)
        }
        "newTX" -> {
            val w = wallets.first { it.unid == b.getString("myUNID") }
            require(caller in w.signers || caller == w.owner) { "not a signer" }
            val token = token(w.network, b.getString("token"))
            val amount = BigDecimal(b.getString("tx_value")).movePointRight(token.decimals).toBigIntegerExact()
            val unid = newId()
            val tx = "0x" + sha256("${w.addr}|${b.getString("to_addr")}|${token.name}|$amount|$unid")
            val p = Proposal(unid, proposals.size + 1, w, b.getString("to_addr"), token.name, amount,
                b.getString("tx_value"), b.optString("info"), now() / 1000, tx)
            proposals.add(p)
            JSONObject().put("unid", unid)
        }
        "signTX" -> {
            val p = proposals.first { it.unid == b.getString("unid") }
            val sig = Numeric.hexStringToByteArray(b.getString("sign"))
            val key = Sign.signedMessageToKey(p.tx.toByteArray(), Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
            require("0x" + Keys.getAddress(key) == caller) { "signature does not match the caller" }
            require(caller in p.wallet.signers && p.deny.isEmpty()) { "not allowed" }
            if (caller !in p.signed) p.signed.add(caller)
            if (p.done.isEmpty() && p.signed.size >= p.wallet.minSigns.coerceAtLeast(1)) {
                try {
                    p.done = transfer(p.wallet.network, p.token, p.wallet.addr, p.to, p.amount)
                } catch (e: IllegalArgumentException) {
                    p.eMSG = e.message ?: ""
                }
            }
            JSONObject().put("OK", p.unid).put("r1", p.done).put("eMSG", p.eMSG)
        }
        "rejectTX" -> {
            val p = proposals.first { it.unid == b.getString("unid") }
            require(caller in p.wallet.signers && p.done.isEmpty()) { "not allowed" }
            p.deny = b.optString("reason", "rejected")
            JSONObject().put("OK", p.unid)
        }
        "setWalletFlags" -> {
            val w = wallets.first { it.unid == b.getString("myUNID") }
            w.flags[caller] = b.getString("myFlags")
            JSONObject().put("OK", w.unid)
        }
        "deleteMe" -> {
            wallets.removeAll { it.owner == caller }
            JSONObject().put("OK", caller)
        }
        else -> null
    }

    private fun walletJson(w: Wallet, caller: String) = JSONObject()
        .put("wallet_id", w.id).put("network", w.network).put("myFlags", w.flags[caller] ?: "0")
        .put("wallet_type", if (w.signers.size > 1) 2 else 1).put("name", w.name).put("info", w.name)
        .put("addr", w.addr).put("addr_info", JSONObject.NULL).put("myUNID", w.unid)
        .put("tokenShortNames", tokens.filter { it.network == w.network }
            .joinToString(";") { "${amountText(balance(w.addr, it.name), it.decimals)} ${it.name}" })
        .put("slist", w.slist.toString()).put("minSignersCount", w.minSigns).put("group_id", "")

    private fun proposalJson(p: Proposal, caller: String): JSONObject {
        val status = when {
            p.deny.isNotEmpty() -> 3
            caller in p.signed || p.done.isNotEmpty() -> 2
            else -> 0
        }
        return JSONObject().put("unid", p.unid).put("id", p.id).put("tx", p.tx).put("minsign", p.wallet.minSigns)
            .put("waitEC", p.wallet.signers.filter { it !in p.signed }.joinToString(",")).put("signedEC", p.signed.joinToString(","))
            .put("waitEmail", "").put("signedEmail", "").put("waitSMS", "").put("signedSMS", "")
            .put("network", p.wallet.network).put("token", p.token).put("to_addr", p.to).put("info", p.info)
            .put("tx_value", p.value.toDouble()).put("value_hex", "0x" + p.amount.toString(16)).put("init_ts", p.ts)
            .put("eMSG", p.eMSG).put("instant", 0).put("json_info", "{}").put("lifetime", 86400)
            .put("cancel", if (p.deny.isEmpty()) 0 else 1).put("deny", p.deny).put("from", p.wallet.addr)
            .put("status", status).put("type", 0).put("r1", p.done)
    }

    // Admin call for tests: a transfer from the network's faucet, so it shows in the history
    private fun fund(b: JSONObject): JSONObject {
        val network = b.getInt("network")
        val token = token(network, b.optString("token", tokens.first { it.network == network }.name))
        val amount = BigDecimal(b.getString("amount")).movePointRight(token.decimals).toBigIntegerExact()
        return JSONObject().put("hash", transfer(network, token.name, faucet(network), b.getString("addr"), amount))
    }

    private fun transfer(network: Int, token: String, from: String, to: String, amount: BigInteger): String {
        val f = norm(from)
        if (f != faucets[network]) {
            require(balance(f, token) >= amount) { "insufficient funds" }
            balances[f to token] = balance(f, token) - amount
        }
        balances[norm(to) to token] = balance(to, token) + amount
        val hash = sha256("${transfers.size}|$network|$token|$f|$to|$amount")
        transfers.add(Transfer(hash, network, token, f, norm(to), amount, now(), transfers.size + 1L))
        return hash
    }

    // TronGrid: /v1/accounts/{addr}[/transactions[/trc20]]
    private fun tronGrid(addr: String, sub: String?, kind: String?, limit: Int): JSONObject {
        // TronGrid pages with a fingerprint and adds a meta object to each answer. This stub only
        // cuts the newest-first list at limit and sends neither, so filters such as only_confirmed
        // have no effect here.
        val mine = transfers.filter { (it.from == addr || it.to == addr) && it.network in listOf(5000, 5010) }.reversed()
        val data = JSONArray()
        if (sub == null) {
            if (mine.isNotEmpty() || balances.keys.any { it.first == addr }) {
                val net = mine.firstOrNull()?.network ?: 5000
                val trc20 = tokens.filter { it.network == net && it.addr.length > 10 && balance(addr, it.name) > BigInteger.ZERO }
                    .map { JSONObject().put(it.addr, balance(addr, it.name).toString()) }
                data.put(JSONObject().put("address", addr).put("balance", balance(addr, "TRX").toLong())
                    .put("assetV2", JSONArray()).put("trc20", JSONArray(trc20)))
            }
        } else mine.forEach { t ->
            val token = token(t.network, t.token)
            if (kind == "trc20" && token.addr.length > 10) {
                data.put(JSONObject().put("transaction_id", t.hash).put("block_timestamp", t.ts)
                    .put("token_info", JSONObject().put("address", token.addr).put("symbol", token.name).put("decimals", token.decimals))
                    .put("from", t.from).put("to", t.to).put("value", t.amount.toString()).put("type", "Transfer"))
            } else if (kind == null && (token.addr.length < 10 || t.from == addr)) {
                // a TRC20 send is listed as the sender's call of the token contract, with no amount
                val call = token.addr.length > 10
                val value = if (call) JSONObject().put("contract_address", base58ToHex(token.addr))
                    else JSONObject().put("amount", t.amount.toLong()).put("to_address", base58ToHex(t.to))
                value.put("owner_address", base58ToHex(t.from))
                if (token.addr != "0" && !call) value.put("asset_name", token.addr)
                val type = if (call) "TriggerSmartContract" else if (token.addr == "0") "TransferContract" else "TransferAssetContract"
                data.put(JSONObject().put("txID", t.hash).put("raw_data", JSONObject().put("timestamp", t.ts)
                    .put("contract", JSONArray().put(JSONObject().put("type", type)
                        .put("parameter", JSONObject().put("value", value))))))
            }
        }
        val limited = JSONArray((0 until minOf(limit, data.length())).map { data.get(it) })
        return JSONObject().put("data", limited).put("success", true)
    }

    private fun etherscanTxList(addr: String, offset: Int): JSONObject {
        val a = norm(addr)
        // The list is always newest first, and offset serves only as a count. Etherscan honours
        // the page and sort parameters of txlist, but this stub ignores them.
        val list = transfers.filter { (it.from == a || it.to == a) && it.token == "ETH" }.reversed().take(offset).map {
            // The gas figures are fixed here, at 21000 used and a price of 0 for every
            // transaction. Etherscan reports each transaction's own gas values.
            JSONObject().put("hash", "0x" + it.hash).put("blockNumber", it.block.toString()).put("timeStamp", (it.ts / 1000).toString())
                .put("from", it.from).put("to", it.to).put("value", it.amount.toString()).put("gasUsed", "21000").put("gasPrice", "0")
        }
        return if (list.isEmpty()) JSONObject().put("status", "0").put("message", "No transactions found").put("result", JSONArray())
        else JSONObject().put("status", "1").put("message", "OK").put("result", JSONArray(list))
    }

    private fun esplora(addr: String): JSONObject {
        val mine = transfers.filter { it.token == "BTC" }
        fun sum(list: List<Transfer>) = list.fold(BigInteger.ZERO) { s, t -> s + t.amount }.toLong()
        // Esplora's chain_stats also carries funded_txo_count, spent_txo_count and tx_count, and
        // its mempool_stats reflects unconfirmed transactions. This stub sends only the two sums,
        // with the mempool always at zero.
        return JSONObject().put("address", addr).put("chain_stats", JSONObject()
            .put("funded_txo_sum", sum(mine.filter { it.to == addr })).put("spent_txo_sum", sum(mine.filter { it.from == addr })))
            .put("mempool_stats", JSONObject().put("funded_txo_sum", 0).put("spent_txo_sum", 0))
    }

    private fun token(network: Int, name: String) = tokens.first { it.network == network && it.name == name }
    private fun balance(addr: String, token: String) = balances[norm(addr) to token] ?: BigInteger.ZERO
    private fun faucet(network: Int) = faucets.getOrPut(network) { newAddress(network) }
    private fun norm(addr: String) = if (addr.startsWith("0x")) addr.lowercase() else addr
    private fun amountText(v: BigInteger, decimals: Int) = BigDecimal(v, decimals).stripTrailingZeros().toPlainString()
    private fun newId() = Numeric.toHexStringNoPrefix(ByteArray(16).also { random.nextBytes(it) })
    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTs + 1).also { lastTs = it }

    // An address in the network's form: ETH 0x-hex, TRON/ORGON base58 "T...", BTC base58
    private fun newAddress(network: Int): String {
        val body = ByteArray(20).also { random.nextBytes(it) }
        return when (network) {
            3000, 3040 -> Numeric.toHexString(body)
            1000 -> base58Check(byteArrayOf(0) + body)
            1010 -> base58Check(byteArrayOf(0x6f) + body)
            else -> base58Check(byteArrayOf(0x41) + body)
        }
    }

    private fun base58Check(payload: ByteArray): String {
        val data = payload + sha256Bytes(sha256Bytes(payload)).copyOf(4)
        var n = BigInteger(1, data)
        val sb = StringBuilder()
        while (n.signum() > 0) { val qr = n.divideAndRemainder(BigInteger.valueOf(58)); sb.append(B58[qr[1].toInt()]); n = qr[0] }
        data.takeWhile { it == 0.toByte() }.forEach { _ -> sb.append('1') }
        return sb.reverse().toString()
    }

    // TRON base58 "T..." to the hex form "41..." that TronGrid gives
    private fun base58ToHex(addr: String): String {
        val n = addr.fold(BigInteger.ZERO) { s, c -> s * BigInteger.valueOf(58) + BigInteger.valueOf(B58.indexOf(c).toLong()) }
        return Numeric.toHexStringNoPrefix(n.toByteArray().takeLast(25).toByteArray().copyOf(21))
    }

    private fun sha256Bytes(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)
    private fun sha256(s: String) = Numeric.toHexStringNoPrefix(sha256Bytes(s.toByteArray()))

    companion object {
        private const val B58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

        @JvmStatic
        fun main(args: Array<String>) {
            val s = StandInServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stand-in server on http://127.0.0.1:${s.port}/")
        }
    }
}
