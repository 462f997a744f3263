package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An address book entry; the property names are also the keys of exported address books.
 */
@Entity(tableName = "Contacts")
data class Contacts(
    val ownerName: String,
    @PrimaryKey @ColumnInfo(collate = ColumnInfo.NOCASE) val address: String,
    val blockchain: String,
    val token: String
)
