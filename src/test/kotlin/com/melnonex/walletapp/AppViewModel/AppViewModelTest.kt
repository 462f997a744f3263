/*
 * Exercises AppViewModel end to end against a StandInServer and the app's real database. setUp
 * starts the server on a local port and points the app at it through the melnonex.server system
 * property. It then stores a private key as the current user and empties the database before
 * building a fresh view model. Tests call the view model's public methods and then poll its
 * LiveData, idling Robolectric's main looper between checks because results are posted there. Two
 * fixed key pairs, me and friend, act as co-signers, and swapping the stored key with useKey lets
 * one device play both signers.
 */
package com.melnonex.walletapp.AppViewModel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.getPrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.processDecryptedKey
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.DataBase.Entities.Contacts
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.Parsing.getSignersCount
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.standin.StandInServer
import java.math.BigInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.web3j.crypto.ECKeyPair

// The view model against the stand-in server and the real database
@RunWith(AndroidJUnit4::class)
class AppViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Fixed private scalars give the same key pair, and so the same address, on every run.
     */
    private val me = ECKeyPair.create(BigInteger.valueOf(7001))
    private val friend = ECKeyPair.create(BigInteger.valueOf(7002))
    private lateinit var server: StandInServer
    private lateinit var vm: AppViewModel

    @Before
    fun setUp() {
        // The order matters. The property must be set before the view model is built, and the key
        // must be stored before anything signs or reads my address. clearAll is needed because the
        // database is one per process and keeps rows from earlier tests.
        server = StandInServer().start()
        System.setProperty("melnonex.server", "http://127.0.0.1:${server.port}")
        useKey(me)
        runBlocking { app.repository.clearAll() }
        vm = AppViewModel(app.repository, app, SettingsViewModel(app))
    }

    @After
    fun tearDown() {
        // Clearing the property stops later test classes in this JVM from reaching a stopped
        // server.
        server.stop()
        System.clearProperty("melnonex.server")
    }

    @Test
    fun networksComeFromTheServerElseTheFallback() {
        // addNetworks is a suspend function, so it is launched on the view model's own scope;
        // await then runs the main looper until the list arrives.
        vm.viewModelScope.launch { vm.addNetworks(app) }
        await(vm.networks) { list -> list.map { it.chainId }.sorted() == listOf(1000, 1010, 3000, 3040, 5000, 5010, 5800, 5810) }

        runBlocking { app.repository.clearAll() }
        // Nothing listens on port 1, so the request fails. The view model then falls back to its
        // built-in list of four networks and shows the toast checked below.
        System.setProperty("melnonex.server", "http://127.0.0.1:1")
        vm.viewModelScope.launch { vm.addNetworks(app) }
        await(vm.networks) { list -> list.map { it.chainId }.sorted() == listOf(1000, 3000, 5000, 5800) }
        assertEquals("Error adding networks", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun walletsShowLedgerBalancesFilteredByNetworkAndHiddenFlag() {
        val tron = newWallet("Tron", 5010, me)
        newWallet("Eth", 3000, me)
        fund(tron.addr, "12.5")
        var done = false
        // Balances are fetched first so the wallet refresh can fill tokenShortNames. The expected
        // "12.5 TRX;0 USDT" lists each token of the network joined by semicolons, with 0 for an
        // unfunded one.
        vm.refreshTokens { done = true }
        await { done }
        // With walletsNetwork set to 5000, the wallet made on 5010 is still listed while the one
        // on 3000 is not.
        vm.walletsNetwork = 5000
        vm.refreshWallets(app) {}
        await(vm.filteredWallets) { it.map { w -> w.info to w.tokenShortNames } == listOf("Tron" to "12.5 TRX;0 USDT") }

        // Hiding sets a flag that the filter excludes. Setting showHiddenWallets and calling
        // filterWallets again brings the wallet back, with myFlags reading "1".
        vm.setWalletVisibility(app, tron, hidden = true)
        await(vm.filteredWallets) { it.isEmpty() }
        vm.showHiddenWallets = true
        vm.filterWallets()
        await(vm.filteredWallets) { it.singleOrNull()?.myFlags == "1" }
    }

    @Test
    fun twoOfTwoTransferMovesOnlyAfterBothSignatures() {
        // Passing signers.size as the threshold makes every signer required, so two keys give a
        // 2-of-2 wallet.
        val wallet = newWallet("Joint", 5010, me, friend)
        assertEquals(2, wallet.minSignersCount)
        assertEquals(2, getSignersCount(wallet.slist))
        val dest = newWallet("Dest", 5010, friend)
        // A token send, which the sending account's history also lists as a contract call
        fund(wallet.addr, "10", "USDT")
        val unid = propose(wallet, dest.addr, "2.5", "USDT")

        // status is seen from the stored key: 2 once that key has signed, 0 while it still has to.
        vm.signTransaction(unid)
        await(vm.allTX) { it.single().status == 2 }
        // The second signer, on this device
        useKey(friend)
        // needSignTX reloads proposals for the newly stored key, which has not signed yet, so the
        // same proposal shows status 0 again.
        vm.needSignTX(app) {}
        await(vm.allTX) { it.single().status == 0 }
        vm.signTransaction(unid)
        await(vm.allTX) { it.single().status == 2 }

        var done = false
        // loadTransactions runs inside the refresh callback, so the history is read only after the
        // token refresh has finished.
        vm.refreshTokens { vm.loadTransactions { done = true } }
        await { done }
        // in the sending wallet's history, the first one read
        await(vm.transactions) { list -> list.any { it.walletAddress == wallet.addr && it.fromAddress == wallet.addr && it.toAddress == dest.addr && it.amount == "2.5" } }
    }

    @Test
    fun proposalIsRejectedWithItsReason() {
        val wallet = newWallet("Shared", 5010, me, friend)
        val unid = propose(wallet, wallet.addr, "1")
        // Locally the rejection shows at once as status 3 with the reason in deny. Reloading from
        // the server afterwards shows cancel set to 1.
        vm.rejectTransaction(unid, "wrong amount")
        await(vm.allTX) { it.single().status == 3 && it.single().deny == "wrong amount" }
        // The server keeps the rejection too
        vm.needSignTX(app) {}
        await(vm.allTX) { it.single().cancel == 1 }
    }

    @Test
    fun signerIsAddedFavouredAndDeleted() {
        val ann = Signer("Ann", "ann@mail", "", 1, "0xabc", false)
        vm.insertSigner(ann)
        await(vm.allSigners) { it == listOf(ann) }
        vm.updateSigner(ann.copy(isFavorite = true))
        await(vm.allSigners) { it.single().isFavorite }
        vm.deleteSigner(ann)
        await(vm.allSigners) { it.isEmpty() }
    }

    @Test
    fun contactIsAddedAndDeleted() {
        val bob = Contacts("Bob", "TBobAddress", "TRON", "TRX")
        vm.insertWalletAddress(bob)
        await(vm.allWalletAddresses) { it == listOf(bob) }
        vm.deleteWalletAddress(bob)
        await(vm.allWalletAddresses) { it.isEmpty() }
    }

    @Test
    fun decryptedKeyIsStoredAndSignersReinserted() {
        val current = app.getString(R.string.current_public_key)
        val ann = Signer("Ann", "", "", 1, "0xabc", true)
        vm.insertSigner(Signer(current, "", "", 1, addr(me), true))
        vm.insertSigner(ann)
        await(vm.allSigners) { it.size == 2 }
        val newKey = ECKeyPair.create(BigInteger.valueOf(7003))

        // The private key is passed as a decimal string, as BigInteger.toString gives it. The call
        // returns true, and afterwards the signer that held current_public_key with my address is
        // renamed to the default signer name. A new current row holds the new key's address, and
        // other signers such as Ann are kept.
        assertTrue(processDecryptedKey(newKey.privateKey.toString(), app, vm, PasswordStorageHelper(app)))
        await(vm.allSigners) { list ->
            list.toSet() == setOf(
                ann,
                Signer(app.getString(R.string.default_name_of_signer), "", "", 1, addr(me), true),
                Signer(current, "", "", 1, addr(newKey), true)
            )
        }
        // BigInteger(1, bytes) reads the stored bytes as unsigned, so a leading sign byte does not
        // change the compared value.
        assertEquals(newKey.privateKey, BigInteger(1, getPrivateKeyBytes(PasswordStorageHelper(app))))
    }

    @Test
    fun deleteMyAccountRemovesMyWalletsOnTheServer() {
        newWallet("Mine", 3000, me)
        vm.deleteMyAccount("moving away")
        // This polls the server's wallets_2 call until it returns an empty JSON array, which shows
        // the deletion reached the server.
        await { runBlocking { getAPIString(app, "wallets_2") } == "[]" }
    }

    /**
     * The address is derived with the app's own function, so it matches what the view model stores
     * for a signer.
     */
    private fun addr(key: ECKeyPair) = GetAddrFromKey(key.publicKey.toByteArray())

    private fun useKey(key: ECKeyPair) {
        val ps = PasswordStorageHelper(app)
        savePrivateKeyBytes(ps, key.privateKey)
        // The public key is stored as well as the private one, as the app reads it from its own
        // entry.
        ps.setData("MyPublicKey", key.publicKey.toByteArray())
    }

    // A wallet made through the view model, as the refresh after it stored it
    private fun newWallet(name: String, network: Int, vararg signers: ECKeyPair): Wallets {
        // The network id is passed as a string, and the threshold equals the number of signers.
        vm.createNewWallet(app, signers.map { addr(it) }, signers.size, "$network", name) {}
        await(vm.filteredWallets) { list -> list.any { it.info == name } }
        // The !! holds because the await just above has already seen the wallet in the list.
        return vm.filteredWallets.value!!.first { it.info == name }
    }

    // A transfer proposal, loaded into allTX
    private fun propose(wallet: Wallets, to: String, amount: String, token: String = "TRX"): String {
        var unid: String? = null
        // The callback receives the proposal's unid; needSignTX then loads it into allTX, where it
        // is found with status 0.
        vm.sendTransaction(wallet, token, to, amount, "rent") { unid = it }
        await { unid != null }
        vm.needSignTX(app) {}
        await(vm.allTX) { list -> list.any { it.unid == unid && it.status == 0 } }
        return unid!!
    }

    private fun fund(address: String, amount: String, token: String = "TRX") {
        val body = JSONObject().put("network", 5010).put("addr", address).put("token", token).put("amount", amount)
        // This posts to the server's fund call to credit the address. The network is fixed at
        // 5010, so it funds only wallets on that chain.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/standin/fund")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    // Observes the LiveData and runs the main looper until its value matches
    private fun <T> await(live: LiveData<T>, check: (T) -> Boolean) {
        // The empty observer keeps the LiveData active; an unobserved Room LiveData is not loaded,
        // so value would stay null.
        live.observeForever {}
        await { live.value?.let(check) == true }
    }

    private fun await(check: () -> Boolean) {
        // This makes up to 1000 rounds of 10 ms sleep, about ten seconds plus the time spent
        // idling, before failing. Each round first runs pending main-looper work, since results
        // are posted there.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }
}
