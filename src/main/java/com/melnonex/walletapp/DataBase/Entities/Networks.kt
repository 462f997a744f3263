/*
 * Maps a blockchain network to the Networks table, renaming each property to the column names the
 * server JSON uses. chainId is the primary key and is stored as network_id.
 */
package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Networks")
data class Networks(
    @PrimaryKey @ColumnInfo(name = "network_id") val chainId: Int,
    @ColumnInfo(name = "network_name") val networkName: String,
    @ColumnInfo(name = "link") val url: String,
    @ColumnInfo(name = "address_explorer") val addressBookUrl: String,
    @ColumnInfo(name = "tx_explorer") val txBookUrl: String,
    @ColumnInfo(name = "block_explorer") val blockBookUrl: String,
    @ColumnInfo(name = "info") val API_URL: String,
    @ColumnInfo(name = "status") val state: Int
)
