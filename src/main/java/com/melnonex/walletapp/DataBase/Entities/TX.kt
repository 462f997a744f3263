package com.melnonex.walletapp.DataBase.Entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A transfer proposal; status 0 waits for signing, 2 is signed, 3 is rejected (deny holds why).
 */
@Entity(tableName = "TX")
data class TX(
    @PrimaryKey @ColumnInfo(collate = ColumnInfo.NOCASE) val unid: String,
    val id: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val tx: String,
    val minsign: Int,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val waitEC: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val signedEC: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val waitEmail: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val signedEmail: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val waitSMS: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val signedSMS: String,
    val network: Int,
    val token: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val to_addr: String,
    val info: String,
    val tx_value: Double,
    val value_hex: String,
    val init_ts: Long,
    val eMSG: String,
    val instant: Int,
    val json_info: String,
    val lifetime: Long,
    val cancel: Int,
    val deny: String,
    val from: String,
    val status: Int,
    val type: Int,
    val r1: String
)
