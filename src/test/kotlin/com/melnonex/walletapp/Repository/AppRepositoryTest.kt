package com.melnonex.walletapp.Repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.DataBase.DAO.NetworkBalance
import com.melnonex.walletapp.DataBase.Entities.Balans
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.MainApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

// The database behind MainApplication.repository (DataBase.getDatabase, DataBase_Impl) stores and returns rows
@RunWith(AndroidJUnit4::class)
class AppRepositoryTest {
    private val repo = ApplicationProvider.getApplicationContext<MainApplication>().repository

    // Room fills LiveData off the main thread and posts to it: run the main looper until it matches
    private fun <T> await(live: LiveData<T>, expected: T) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (live.value == expected) return
            Thread.sleep(10)
        }
        assertEquals(expected, live.value)
    }

    private fun wallet(id: Int, network: Int, info: String) =
        Wallets(id, network, "0", 1, "w$id", info, "addr$id", null, "unid$id", "", "", 1, "")

    @Test
    fun walletsByNetworkGivesMainAndTestNetworkRows() = runBlocking<Unit> {
        repo.addWallets(listOf(wallet(1, 5000, "b"), wallet(2, 3000, "a"), wallet(3, 5010, "a")))
        // A second refresh updates the stored wallet in place
        repo.addWallets(listOf(wallet(1, 5000, "b").copy(tokenShortNames = "2.5 TRX")))
        val found = repo.getWalletsByNetwork(5000, 5010)
        assertEquals(listOf(3, 1), found.map { it.wallet_id })
        assertEquals("2.5 TRX", found[1].tokenShortNames)
    }

    @Test
    fun signersInsertUpdateDeleteReachTheLiveList() {
        // The database is one per process: start from an empty table
        runBlocking { repo.clearAll() }
        val live = repo.allSigners
        live.observeForever {}
        val signer = Signer("Key", "", "", 1, "0xA1", false)
        runBlocking { repo.insertSigner(signer) }
        await(live, listOf(signer))
        val favorite = signer.copy(isFavorite = true)
        runBlocking { repo.updateSigner(favorite) }
        await(live, listOf(favorite))
        runBlocking { repo.deleteSigner(favorite) }
        await(live, emptyList())
    }

    @Test
    fun tokensAndBalancesOfTheWalletRefresh() {
        val live = repo.networkBalances
        live.observeForever {}
        runBlocking {
            repo.addTokens(listOf(Tokens(5000, "TRX", "0", "", 6, ""), Tokens(5000, "USDT", "TXYZ", "", 6, ""), Tokens(3000, "ETH", "0", "", 18, "")))
            assertEquals(listOf("TRX", "USDT"), repo.getTokensByNetwork(5000).map { it.name }.sorted())
            // A later refresh of the same wallet replaces its amount (addr is NOCASE); wallets add up
            repo.insertBalans(Balans("TRX", "", "TAddrA", 5000, 1.0, 0.0))
            repo.insertBalans(Balans("TRX", "", "taddra", 5000, 2.0, 0.0))
            repo.insertBalans(Balans("TRX", "", "TAddrB", 5000, 0.5, 0.0))
        }
        await(live, listOf(NetworkBalance("TRX", 5000, 2.5)))
    }
}
