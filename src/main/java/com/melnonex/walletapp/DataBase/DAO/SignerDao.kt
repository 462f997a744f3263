/*
 * Declares Room access to signers: a LiveData list of every row, plus suspending insert, update
 * and delete. Insert replaces a conflicting row. Update and delete find the row by its key.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.melnonex.walletapp.DataBase.Entities.Signer

@Dao
interface SignerDao {
    @Query("SELECT * FROM signers")
    fun getAllSigners(): LiveData<List<Signer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(signer: Signer)

    @Update
    suspend fun update(signer: Signer)

    @Delete
    suspend fun delete(signer: Signer)
}
