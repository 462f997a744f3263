/*
 * Implements BalansDAO over Room's connection API. A prebuilt insert adapter binds the six Balans
 * fields for each write. The totals query is wrapped in LiveData, which Room's invalidation
 * tracker re-runs after any write to the Balans table. Writes are suspending calls inside a write
 * transaction. Reads reach callers only through LiveData observers.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Balans
import kotlin.reflect.KClass

/**
 * Access object for the Balans table; a row is identified by name, addr and network_id.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BalansDAO_Impl(
  __db: RoomDatabase,
) : BalansDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfBalans: EntityInsertAdapter<Balans>
  init {
    this.__db = __db
    this.__insertAdapterOfBalans = object : EntityInsertAdapter<Balans>() {
      // INSERT OR REPLACE deletes any row that clashes on a unique key before inserting this one,
      // so contract and price are replaced along with amount.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Balans` (`name`,`contract`,`addr`,`network_id`,`amount`,`price`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Balans) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.contract)
        statement.bindText(3, entity.addr)
        // network_id is widened to Long for binding and narrowed back with toInt when read.
        statement.bindLong(4, entity.network_id.toLong())
        statement.bindDouble(5, entity.amount)
        statement.bindDouble(6, entity.price)
      }
    }
  }

  /**
   * Not read-only and run in a transaction, so the single insert commits or rolls back as a whole.
   */
  public override suspend fun insert(balans: Balans): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBalans.insert(_connection, balans)
  }

  public override fun getNetworkBalances(): LiveData<List<NetworkBalance>> {
    val _sql: String = "SELECT name, network_id, SUM(amount) AS totalAmount FROM Balans GROUP BY name, network_id"
    // Naming Balans makes the LiveData re-query after each change to that table. false runs the
    // query outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("Balans"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The indexes follow the SELECT order (name, network_id, totalAmount) instead of being
        // looked up by name, so reordering the SELECT must change these too.
        val _columnIndexOfName: Int = 0
        val _columnIndexOfNetworkId: Int = 1
        val _columnIndexOfTotalAmount: Int = 2
        val _result: MutableList<NetworkBalance> = mutableListOf()
        while (_stmt.step()) {
          val _item: NetworkBalance
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNetwork_id: Int
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpTotalAmount: Double
          // The amounts of one name and network are summed into one item; for example, BTC rows of
          // 0.5 and 0.25 on network 1000 give one NetworkBalance("BTC", 1000, 0.75).
          _tmpTotalAmount = _stmt.getDouble(_columnIndexOfTotalAmount)
          _item = NetworkBalance(_tmpName,_tmpNetwork_id,_tmpTotalAmount)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when a read throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
