package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * tokenShortNames holds "amount NAME;amount NAME"; a myFlags starting with "1" hides the wallet.
 */
@Entity(tableName = "Wallets")
data class Wallets(
    @PrimaryKey val wallet_id: Int,
    val network: Int,
    val myFlags: String,
    val wallet_type: Int,
    val name: String,
    val info: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val addr: String,
    val addr_info: String?,
    val myUNID: String,
    val tokenShortNames: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val slist: String,
    val minSignersCount: Int,
    val group_id: String
)
