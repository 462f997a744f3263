/*
 * Tests below the UI: key file encryption, address derivation from public keys, and the server
 * client against a StandInServer started for each test. setUp points the app at the server through
 * a system property and stores a fixed public key, so GetMyAddr has an address. tearDown stops the
 * server and clears the property. newTronWallet posts a 1-of-1 wallet for that address and then
 * finds it in the server's wallets_2 list by its myUNID.
 */
package com.melnonex.walletapp

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.BlockchainAPI.getAllWalletsTransactions
import com.melnonex.walletapp.BlockchainAPI.getTronBalances
import com.melnonex.walletapp.DataBase.DataBase
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Parsing.parseNetworks
import com.melnonex.walletapp.Parsing.parseWallets
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.standin.StandInServer
import java.math.BigInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys

@RunWith(AndroidJUnit4::class)
class ServerClientTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        // The public key of the fixed private key 4242 becomes the user's key for GetMyAddr.
        PasswordStorageHelper(context).setData("MyPublicKey", ECKeyPair.create(BigInteger.valueOf(4242)).publicKey.toByteArray())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("melnonex.server")
    }

    @Test
    fun keyFileOpensOnlyWithItsPassword() {
        val file = MELNONEXCrypt.encrypt("123456789".toByteArray(), "secret")
        // The encrypted file starts with a fixed eight-byte ASCII header.
        assertEquals("MELNONEX", String(file.copyOf(8)))
        assertEquals("123456789", String(MELNONEXCrypt.decrypt(file, "secret")))
        // A wrong password must throw rather than return other bytes.
        assertThrows(Exception::class.java) { MELNONEXCrypt.decrypt(file, "wrong") }
    }

    @Test
    fun addressIsTheSameFor64And65ByteKeys() {
        // BigInteger.toByteArray adds a leading sign byte when the top bit is set, giving 65
        // bytes. The loop tries seeds 1, 2, 3 and so on until it finds such a key.
        val key = generateSequence(1L) { it + 1 }.map { ECKeyPair.create(BigInteger.valueOf(it)) }
            .first { it.publicKey.toByteArray().size == 65 }
        val bytes = key.publicKey.toByteArray()
        assertEquals("0x" + Keys.getAddress(key), GetAddrFromKey(bytes))
        // Dropping the first byte gives the plain 64-byte key, which must give the same address.
        assertEquals(GetAddrFromKey(bytes), GetAddrFromKey(bytes.copyOfRange(1, 65)))
    }

    @Test
    fun serverGivesNetworksAndTheNewWallet() = runBlocking {
        // The full URL is built from the base_url resource and passed explicitly alongside the
        // path.
        val url = context.getString(R.string.base_url) + "ece/netlist/1"
        // The list must contain chain 5010, the network used for the wallets below.
        assertTrue(parseNetworks(getAPIString(context, "netlist/1", null, url)).any { it.chainId == 5010 })
        val wallet = newTronWallet("Family")
        assertEquals("Family", wallet.info)
        assertTrue(wallet.slist.contains(GetMyAddr(context)))
    }

    @Test
    fun fundedTronWalletShowsBalanceAndHistory() = runBlocking {
        val wallet = newTronWallet("Savings")
        // Funding goes straight to the server's fund endpoint, just as StandInUser.fund does.
        val fund = JSONObject().put("network", 5010).put("addr", wallet.addr).put("token", "TRX").put("amount", "12.5")
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/standin/fund")
            .post(fund.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
        val tokens = listOf(Tokens(5010, "TRX", "0", "0", 6, "TRX"))

        // Compared as a double with a 1e-9 tolerance.
        assertEquals(12.5, getTronBalances(wallet.addr, 5010, tokens)["TRX"]!!, 1e-9)
        val dao = DataBase.getDatabase(context).transactionsDao()
        // Fetches the history into the DAO, which is then read back.
        getAllWalletsTransactions(listOf(wallet), dao, tokens)
        assertEquals(listOf("12.5"), dao.getTransactionsForWallet(wallet.addr).first().map { it.amount })
    }

    private suspend fun newTronWallet(name: String): Wallets {
        val me = GetMyAddr(context)
        // The body omits its outer braces, matching how getAPIString is called elsewhere in these
        // tests.
        val msg = "\"slist\":{\"0\":{\"type\":\"any\",\"ecaddress\":\"$me\"},\"min_signs\":\"1\"},\"network\":\"5010\",\"info\":\"$name\""
        val unid = JSONObject(getAPIString(context, "newWallet", msg, post = true)).getString("myUNID")
        // single fails unless exactly one listed wallet has the new myUNID.
        return parseWallets(getAPIString(context, "wallets_2")).single { it.myUNID == unid }
    }
}
