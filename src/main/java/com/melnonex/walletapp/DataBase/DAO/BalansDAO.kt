package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnonex.walletapp.DataBase.Entities.Balans

@Dao
interface BalansDAO {
    /**
     * Replaces the amount stored for the same token, address and network.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(balans: Balans)

    /**
     * Total of each token over all wallets of a network.
     */
    @Query("SELECT name, network_id, SUM(amount) AS totalAmount FROM Balans GROUP BY name, network_id")
    fun getNetworkBalances(): LiveData<List<NetworkBalance>>
}
