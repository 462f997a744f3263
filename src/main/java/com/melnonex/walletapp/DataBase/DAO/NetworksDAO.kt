/*
 * Declares Room access to the Networks table: a LiveData list of all rows, and a suspending batch
 * insert that replaces conflicting rows.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnonex.walletapp.DataBase.Entities.Networks

@Dao
interface NetworksDAO {
    @Query("SELECT * FROM Networks")
    fun getLiveNetworks(): LiveData<List<Networks>>

    /**
     * A network already stored under the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(networks: List<Networks>)
}
