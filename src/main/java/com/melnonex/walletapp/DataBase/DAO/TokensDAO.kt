/*
 * Room interface for the tokens table, offering lookups by network id, by a set of ids, or by name
 * and address within one network, plus bulk and single writes that replace clashing rows, deletes,
 * a count, and an in-place deduplication query.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnonex.walletapp.DataBase.Entities.Tokens

@Dao
interface TokensDAO {
    /**
     * Returns all rows once, not as a Flow, so later writes are not reflected.
     */
    @Query("SELECT * FROM tokens")
    suspend fun getAllTokens(): List<Tokens>

    @Query("SELECT * FROM tokens WHERE network_id = :networkId")
    suspend fun getTokensByNetwork(networkId: Int): List<Tokens>

    /**
     * An empty list makes the IN clause match nothing, so the result is empty.
     */
    @Query("SELECT * FROM tokens WHERE network_id IN (:networkIds)")
    suspend fun getTokensByNetworks(networkIds: List<Int>): List<Tokens>

    /**
     * Blocking lookup that returns null when no row matches; if several match, Room returns the
     * first row SQLite yields.
     */
    @Query("SELECT * FROM tokens WHERE network_id = :networkId AND name = :name")
    fun getToken(networkId: Int, name: String): Tokens?

    @Query("Select * from tokens where network_id = :networkId and (address=:addr or name=:name)")
    suspend fun getToken(networkId: Int, name: String,addr:String): Tokens?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(tokens: List<Tokens>)

    @Query("DELETE FROM tokens")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Tokens)

    @Delete
    suspend fun deleteItem(item: Tokens)

    @Query("SELECT COUNT(*) FROM tokens")
    suspend  fun getCount(): Int

    // This query removes duplicate tokens
    @Query("""
    DELETE FROM tokens 
    WHERE id NOT IN (
        SELECT id FROM tokens 
        WHERE address IS NOT NULL AND address <> ''
        GROUP BY network_id, address
        UNION
        SELECT id FROM tokens 
        WHERE (address IS NULL OR address = '') 
        GROUP BY network_id, name
    )
""")
    /**
     * Keeps one row per network_id and non-empty address, and one per network_id and name for null
     * or empty addresses. SQLite picks which id in each group survives.
     */
    fun clearTokens()
}
