/*
 * Declares the Room access to the Wallets table: single and batch writes, a count, filtered
 * lookups, a LiveData view and a Flow view, and in-place updates of signer lists and flags.
 * Lookups by address or unid return null when no row matches. Address comparisons follow the
 * column's NOCASE collation.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.melnonex.walletapp.DataBase.Entities.Wallets
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletsDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallet(wallet: Wallets)

    @Delete
    suspend fun deleteWallet(item: Wallets)

    /**
     * Upsert inserts rows with new wallet_ids and updates existing rows in place. insertWallet's
     * REPLACE instead deletes the old row and inserts a new one.
     */
    @Upsert
    suspend fun addWallets(wallets: List<Wallets>)

    @Query("SELECT COUNT(*) FROM Wallets")
    suspend fun getCount(): Int

    @Query("SELECT * FROM Wallets")
    fun getLiveWallets(): LiveData<List<Wallets>>

    @Query("SELECT * FROM Wallets WHERE network = :network OR network = :testNetwork ORDER BY info")
    suspend fun getWalletsByNetwork(network: Int, testNetwork: Int): List<Wallets>

    /**
     * The name is wrapped in % so it matches anywhere in info. SQLite's LIKE ignores ASCII case,
     * so "eth" also finds "My ETH".
     */
    @Query("SELECT * FROM Wallets WHERE info LIKE '%' || :name || '%' ORDER BY info")
    suspend fun getWalletsByName(name: String): List<Wallets>

    @Query("SELECT * FROM Wallets WHERE addr = :address LIMIT 1")
    suspend fun getWalletByAddress(address: String): Wallets?

    @Query("SELECT * FROM Wallets")
    suspend fun fetchAllWallets(): List<Wallets>

    @Query("SELECT * FROM Wallets WHERE myUNID = :unid")
    suspend fun getWalletByUNID(unid: String): Wallets?

    @Query("SELECT * FROM wallets WHERE wallet_id = :walletId LIMIT 1")
    fun getWalletById(walletId: Int): Flow<Wallets>

    @Query("DELETE FROM Wallets")
    suspend fun deleteAll()

    @Query("UPDATE Wallets SET slist = :slist, minSignersCount = :minSigns WHERE wallet_id = :walletId")
    suspend fun updateWalletSlistAndMinSigns(walletId: Int, slist: String, minSigns: Int)

    @Query("UPDATE wallets SET myFlags = :newFlags WHERE myUNID = :unid")
    suspend fun updateWalletFlags(unid: String, newFlags: String)

    /**
     * This method does not suspend, so it blocks its caller. Room rejects it on the main thread
     * because the builder does not allow main-thread queries.
     */
    @Query("DELETE FROM Wallets")
    fun clearWallets()
}
