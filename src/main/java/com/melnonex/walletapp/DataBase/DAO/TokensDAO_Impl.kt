/*
 * Stores and reads Tokens rows in SQLite through Room, implementing TokensDAO. The constructor
 * builds three reusable statement adapters once: an insert that replaces on conflict, a delete
 * matched on network_id, name and addr, and an upsert that pairs a plain insert with an update
 * keyed on those same three columns. Every read prepares its own SQL, binds arguments starting at
 * index 1, looks up column positions by name, steps rows into Tokens objects and closes the
 * statement in a finally block. Writes pass read-only false and the transaction flag, and reads
 * pass read-only true. Most methods suspend through performSuspending, while getToken(networkId,
 * name) and clearTokens block the calling thread through performBlocking.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.melnonex.walletapp.DataBase.Entities.Tokens

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TokensDAO_Impl(
  __db: RoomDatabase,
) : TokensDAO {
  /**
   * Every method gets its connection by passing this database to performSuspending or
   * performBlocking; none opens a connection itself.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert. INSERT OR REPLACE removes any existing row that clashes on a uniqueness
   * constraint and writes the new one, so insert does not fail on a duplicate key.
   */
  private val __insertAdapterOfTokens: EntityInsertAdapter<Tokens>

  /**
   * Used only by deleteItem. It matches on network_id, name and addr together, so the passed
   * item's myFlags, decimals and info play no part in which row is removed.
   */
  private val __deleteAdapterOfTokens: EntityDeleteOrUpdateAdapter<Tokens>

  /**
   * Used only by add. Room's upsert runs the plain INSERT first and, if that throws on a
   * unique-constraint conflict, runs the UPDATE for the same entity instead. An existing row is
   * therefore updated in place rather than deleted and re-inserted as REPLACE would do.
   */
  private val __upsertAdapterOfTokens: EntityUpsertAdapter<Tokens>
  init {
    this.__db = __db
    this.__insertAdapterOfTokens = object : EntityInsertAdapter<Tokens>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Tokens` (`network_id`,`name`,`addr`,`myFlags`,`decimals`,`info`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Tokens) {
        // Indices are 1-based and must follow the column order of the VALUES list. network_id and
        // decimals are Int values widened to Long for binding.
        statement.bindLong(1, entity.network_id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.addr)
        statement.bindText(4, entity.myFlags)
        statement.bindLong(5, entity.decimals.toLong())
        statement.bindText(6, entity.info)
      }
    }
    this.__deleteAdapterOfTokens = object : EntityDeleteOrUpdateAdapter<Tokens>() {
      protected override fun createQuery(): String = "DELETE FROM `Tokens` WHERE `network_id` = ? AND `name` = ? AND `addr` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Tokens) {
        statement.bindLong(1, entity.network_id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.addr)
      }
    }
    this.__upsertAdapterOfTokens = EntityUpsertAdapter<Tokens>(
        entityInsertAdapter = object : EntityInsertAdapter<Tokens>() {
          protected override fun createQuery(): String = "INSERT INTO `Tokens` (`network_id`,`name`,`addr`,`myFlags`,`decimals`,`info`) VALUES (?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: Tokens) {
            statement.bindLong(1, entity.network_id.toLong())
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.addr)
            statement.bindText(4, entity.myFlags)
            statement.bindLong(5, entity.decimals.toLong())
            statement.bindText(6, entity.info)
          }
        },
        updateAdapter = object : EntityDeleteOrUpdateAdapter<Tokens>() {
          // The SET and WHERE parts both take their values from the same entity. For Tokens(1,
          // "T1", "a1", ...), parameters 1 to 3 and 7 to 9 are all 1, "T1", "a1". The key is
          // rewritten to itself, so only myFlags, decimals and info actually change.
          protected override fun createQuery(): String = "UPDATE `Tokens` SET `network_id` = ?,`name` = ?,`addr` = ?,`myFlags` = ?,`decimals` = ?,`info` = ? WHERE `network_id` = ? AND `name` = ? AND `addr` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: Tokens) {
            statement.bindLong(1, entity.network_id.toLong())
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.addr)
            statement.bindText(4, entity.myFlags)
            statement.bindLong(5, entity.decimals.toLong())
            statement.bindText(6, entity.info)
            statement.bindLong(7, entity.network_id.toLong())
            statement.bindText(8, entity.name)
            statement.bindText(9, entity.addr)
          }
        }
    )
  }

  /**
   * Suspends until the row is written inside a write transaction.
   */
  public override suspend fun insert(item: Tokens): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTokens.insert(_connection, item)
  }

  /**
   * The number of affected rows is discarded, so deleting an item that has no matching row
   * finishes quietly.
   */
  public override suspend fun deleteItem(item: Tokens): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfTokens.handle(_connection, item)
  }

  /**
   * The whole list is upserted inside one transaction. If any row throws an error other than the
   * handled uniqueness conflict, the transaction is not committed and none of the list's rows are
   * kept. An empty list writes nothing.
   */
  public override suspend fun add(tokens: List<Tokens>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTokens.upsert(_connection, tokens)
  }

  /**
   * There is no ORDER BY, so list order is whatever SQLite yields. An empty table gives an empty
   * list.
   */
  public override suspend fun getAllTokens(): List<Tokens> {
    val _sql: String = "SELECT * FROM Tokens"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before the loop, and the lookup throws if
        // the result set lacks any of them.
        val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfDecimals: Int = getColumnIndexOrThrow(_stmt, "decimals")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _result: MutableList<Tokens> = mutableListOf()
        while (_stmt.step()) {
          val _item: Tokens
          val _tmpNetwork_id: Int
          // The value is read as a 64-bit integer and narrowed with toInt, which truncates values
          // outside the Int range; decimals is read the same way.
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpDecimals: Int
          _tmpDecimals = _stmt.getLong(_columnIndexOfDecimals).toInt()
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          _item = Tokens(_tmpNetwork_id,_tmpName,_tmpAddr,_tmpMyFlags,_tmpDecimals,_tmpInfo)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM Tokens"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, so an empty table returns 0 through that row and
        // the else branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike the other reads, this one does not suspend: performBlocking holds the caller's thread
   * until the query finishes. It matches only network_id and name, so when several addr values
   * share that pair it returns the first row stepped. It returns null when no row matches.
   */
  public override fun getToken(networkId: Int, name: String): Tokens? {
    val _sql: String = "SELECT * FROM Tokens WHERE network_id = ? AND name = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, networkId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfDecimals: Int = getColumnIndexOrThrow(_stmt, "decimals")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _result: Tokens?
        if (_stmt.step()) {
          val _tmpNetwork_id: Int
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpDecimals: Int
          _tmpDecimals = _stmt.getLong(_columnIndexOfDecimals).toInt()
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          _result = Tokens(_tmpNetwork_id,_tmpName,_tmpAddr,_tmpMyFlags,_tmpDecimals,_tmpInfo)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This overload adds addr to the match, so it checks all three columns that the delete and
   * update adapters key on. It returns null when no such row exists.
   */
  public override suspend fun getToken(
    networkId: Int,
    name: String,
    addr: String,
  ): Tokens? {
    val _sql: String = "SELECT * FROM Tokens WHERE network_id = ? AND name = ? AND addr = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, networkId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        _stmt.bindText(_argIndex, addr)
        val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfDecimals: Int = getColumnIndexOrThrow(_stmt, "decimals")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _result: Tokens?
        if (_stmt.step()) {
          val _tmpNetwork_id: Int
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpDecimals: Int
          _tmpDecimals = _stmt.getLong(_columnIndexOfDecimals).toInt()
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          _result = Tokens(_tmpNetwork_id,_tmpName,_tmpAddr,_tmpMyFlags,_tmpDecimals,_tmpInfo)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters by a single network with no ordering. An id with no rows gives an empty list.
   */
  public override suspend fun getTokensByNetwork(networkId: Int): List<Tokens> {
    val _sql: String = "SELECT * FROM Tokens WHERE network_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, networkId.toLong())
        val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfDecimals: Int = getColumnIndexOrThrow(_stmt, "decimals")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _result: MutableList<Tokens> = mutableListOf()
        while (_stmt.step()) {
          val _item: Tokens
          val _tmpNetwork_id: Int
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpDecimals: Int
          _tmpDecimals = _stmt.getLong(_columnIndexOfDecimals).toInt()
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          _item = Tokens(_tmpNetwork_id,_tmpName,_tmpAddr,_tmpMyFlags,_tmpDecimals,_tmpInfo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built on every call because the length of the IN list depends on the input. For
   * networkIds [1, 56], appendPlaceholders writes two comma-separated placeholders, giving "IN
   * (?,?)", and 1 and 56 are then bound to indices 1 and 2.
   */
  public override suspend fun getTokensByNetworks(networkIds: List<Int>): List<Tokens> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM Tokens WHERE network_id IN (")
    val _inputSize: Int = networkIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows list order, so each placeholder receives its matching id. A duplicate id
        // only repeats a value in the IN list and does not duplicate result rows.
        for (_item: Int in networkIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfDecimals: Int = getColumnIndexOrThrow(_stmt, "decimals")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _result: MutableList<Tokens> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Tokens
          val _tmpNetwork_id: Int
          _tmpNetwork_id = _stmt.getLong(_columnIndexOfNetworkId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpDecimals: Int
          _tmpDecimals = _stmt.getLong(_columnIndexOfDecimals).toInt()
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          _item_1 = Tokens(_tmpNetwork_id,_tmpName,_tmpAddr,_tmpMyFlags,_tmpDecimals,_tmpInfo)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row inside a write transaction. It is the suspending counterpart of clearTokens.
   */
  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM Tokens"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so a single step executes it and its return value is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same statement as deleteAll but through performBlocking, blocking the caller until
   * the table is emptied.
   */
  public override fun clearTokens(): Unit {
    val _sql: String = "DELETE FROM Tokens"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every Tokens field is an Int or a String and binds directly, so no type converters are
     * listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
