/*
 * Room interface for the contacts table: writes replace rows whose keys clash, and reads return
 * either a row count or a Flow of all rows.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnonex.walletapp.DataBase.Entities.Contacts
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWalletAddress(item: Contacts)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllWalletAddress(items: List<Contacts>)

    @Query("SELECT COUNT(*) FROM contacts")
    fun getCountOfWalletAddresses(): Int

    @Delete
    fun deleteWalletAddresses(item: Contacts)

    /**
     * Room re-emits this list whenever the contacts table changes.
     */
    @Query("SELECT * FROM Contacts")
    fun getAllAddresses(): Flow<List<Contacts>>

}
