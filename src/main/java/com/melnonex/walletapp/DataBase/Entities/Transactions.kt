/*
 * Defines the Room table of stored wallet transactions, one row per transaction hash, with column
 * names taken from ColumnInfo or else the property name.
 */
package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Since txHash is the primary key, two rows with the same hash collide on insert; blockNumber, fee
 * and contractAddress may be null and default to null.
 */
@Entity(tableName = "transactions")
data class Transactions(
    @PrimaryKey
    @ColumnInfo(name = "tx_hash")
    val txHash: String,
    @ColumnInfo(name = "wallet_address")
    val walletAddress: String,
    val amount: String,
    @ColumnInfo(name = "token_symbol")
    val tokenSymbol: String,
    @ColumnInfo(name = "from_address")
    val fromAddress: String,
    @ColumnInfo(name = "to_address")
    val toAddress: String,
    val timestamp: Long,
    val network: Int,
    @ColumnInfo(name = "block_number")
    val blockNumber: Long? = null,
    val fee: String? = null,
    @ColumnInfo(name = "contract_address")
    val contractAddress: String? = null
)
