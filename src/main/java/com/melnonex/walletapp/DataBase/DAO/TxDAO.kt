/*
 * Declares the Room queries for the TX proposal table: a live list of every row, a batch insert
 * that replaces rows with the same unid, and two single-column updates matched by unid.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnonex.walletapp.DataBase.Entities.TX

@Dao
interface TxDAO {
    @Query("SELECT * FROM TX")
    fun getAllTX(): LiveData<List<TX>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<TX>)

    @Query("UPDATE TX SET status = :status WHERE unid = :unid")
    suspend fun updateStatus(unid: String, status: Int)

    @Query("UPDATE TX SET deny = :deny WHERE unid = :unid")
    suspend fun updateDeny(unid: String, deny: String)
}
