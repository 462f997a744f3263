package com.melnonex.walletapp.DataBase.DAO

import androidx.room.Dao

/**
 * The AllTX table is not read or written by the app yet.
 */
@Dao
interface AllTxDAO
