package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * A token a network supports; addr "0" marks the network's own coin.
 */
@Entity(
    tableName = "Tokens",
    primaryKeys = ["network_id", "name", "addr"],
    indices = [Index(value = ["network_id", "name", "addr"], unique = true)]
)
data class Tokens(
    val network_id: Int,
    val name: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val addr: String,
    val myFlags: String,
    val decimals: Int,
    val info: String
)
