package com.melnonex.walletapp.DataBase.DAO

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/**
 * AllTxDAO declares no queries, so there is nothing to implement beyond the shell.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "unused")
public class AllTxDAO_Impl(
  __db: RoomDatabase,
) : AllTxDAO {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
