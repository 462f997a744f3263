/*
 * Stores one balance per token name, address and network, with an amount and a price. The key is
 * the trio name, addr, network_id, so a second row for the same trio conflicts with the first.
 */
package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The amount of one token held at one wallet address.
 */
@Entity(
    tableName = "Balans",
    primaryKeys = ["name", "addr", "network_id"],
    indices = [Index(value = ["name", "addr", "network_id"], unique = true)]
)
data class Balans(
    val name: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val contract: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val addr: String,
    val network_id: Int,
    val amount: Double,
    val price: Double
)
