/*
 * Reads, writes and watches rows of the Wallets SQLite table through Room's connection helpers,
 * all against the one RoomDatabase given to the constructor. Three statement adapters are built
 * once in init and reused. Each binds a Wallets entity's thirteen fields into an insert, delete or
 * upsert statement, and the entity write methods pass entities to them inside a write transaction.
 * Every query method prepares its own SQL, binds its parameters, finds column positions by name,
 * steps through the rows to build Wallets objects, and closes the statement in a finally block.
 * getLiveWallets and getWalletById return observable results that Room re-queries whenever its
 * invalidation tracker reports a change to the table.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Wallets
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements WalletsDAO on top of a RoomDatabase. The three adapter fields are filled once in init
 * and never reassigned, so every call reuses the same SQL text and binding code. Query methods
 * share nothing but the database: each prepares and closes its own statement.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class WalletsDAO_Impl(
  __db: RoomDatabase,
) : WalletsDAO {
  /**
   * Source of every connection used here and of the invalidation tracker that drives the LiveData
   * result; all reads and writes in this class go through it.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so when a new row breaks a uniqueness constraint, SQLite deletes the
   * conflicting row and writes the new one instead of failing.
   */
  private val __insertAdapterOfWallets: EntityInsertAdapter<Wallets>

  /**
   * Matches rows on wallet_id alone, so the other fields of the entity passed to it play no part
   * in choosing what is deleted.
   */
  private val __deleteAdapterOfWallets: EntityDeleteOrUpdateAdapter<Wallets>

  /**
   * Pairs a plain INSERT with an UPDATE keyed on wallet_id. Room's upsert runs the insert first
   * and runs the update only when the insert fails on a unique constraint; other errors are
   * rethrown.
   */
  private val __upsertAdapterOfWallets: EntityUpsertAdapter<Wallets>
  /**
   * Each adapter keeps the same column order in its SQL and in its bind calls; changing one
   * without the other would put values into the wrong columns.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfWallets = object : EntityInsertAdapter<Wallets>() {
      // The thirteen placeholders map by position to the bind calls below, 1 = wallet_id through
      // 13 = group_id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Wallets` (`wallet_id`,`network`,`myFlags`,`wallet_type`,`name`,`info`,`addr`,`addr_info`,`myUNID`,`tokenShortNames`,`slist`,`minSignersCount`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Wallets) {
        // SQLite binds integers as 64-bit values, so the Int fields are widened with toLong before
        // binding.
        statement.bindLong(1, entity.wallet_id.toLong())
        statement.bindLong(2, entity.network.toLong())
        statement.bindText(3, entity.myFlags)
        statement.bindLong(4, entity.wallet_type.toLong())
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.info)
        statement.bindText(7, entity.addr)
        // addr_info is the one field checked for null. A null value is stored as SQL NULL through
        // bindNull, and bindText is used only for a present string.
        val _tmpAddr_info: String? = entity.addr_info
        if (_tmpAddr_info == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpAddr_info)
        }
        statement.bindText(9, entity.myUNID)
        statement.bindText(10, entity.tokenShortNames)
        statement.bindText(11, entity.slist)
        statement.bindLong(12, entity.minSignersCount.toLong())
        statement.bindText(13, entity.group_id)
      }
    }
    this.__deleteAdapterOfWallets = object : EntityDeleteOrUpdateAdapter<Wallets>() {
      // Deletes nothing and raises no error when no row has the given wallet_id.
      protected override fun createQuery(): String = "DELETE FROM `Wallets` WHERE `wallet_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Wallets) {
        statement.bindLong(1, entity.wallet_id.toLong())
      }
    }
    // The insert half must not use OR REPLACE: the update half below runs only if the insert fails
    // on a conflict.
    this.__upsertAdapterOfWallets = EntityUpsertAdapter<Wallets>(object : EntityInsertAdapter<Wallets>() {
      // Same column list and binding as the insert adapter above, but a conflicting row makes this
      // statement fail instead of replacing it.
      protected override fun createQuery(): String = "INSERT INTO `Wallets` (`wallet_id`,`network`,`myFlags`,`wallet_type`,`name`,`info`,`addr`,`addr_info`,`myUNID`,`tokenShortNames`,`slist`,`minSignersCount`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Wallets) {
        statement.bindLong(1, entity.wallet_id.toLong())
        statement.bindLong(2, entity.network.toLong())
        statement.bindText(3, entity.myFlags)
        statement.bindLong(4, entity.wallet_type.toLong())
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.info)
        statement.bindText(7, entity.addr)
        val _tmpAddr_info: String? = entity.addr_info
        if (_tmpAddr_info == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpAddr_info)
        }
        statement.bindText(9, entity.myUNID)
        statement.bindText(10, entity.tokenShortNames)
        statement.bindText(11, entity.slist)
        statement.bindLong(12, entity.minSignersCount.toLong())
        statement.bindText(13, entity.group_id)
      }
    }, object : EntityDeleteOrUpdateAdapter<Wallets>() {
      // Sets all thirteen columns, including wallet_id itself, and adds a fourteenth placeholder
      // for the WHERE clause.
      protected override fun createQuery(): String = "UPDATE `Wallets` SET `wallet_id` = ?,`network` = ?,`myFlags` = ?,`wallet_type` = ?,`name` = ?,`info` = ?,`addr` = ?,`addr_info` = ?,`myUNID` = ?,`tokenShortNames` = ?,`slist` = ?,`minSignersCount` = ?,`group_id` = ? WHERE `wallet_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Wallets) {
        statement.bindLong(1, entity.wallet_id.toLong())
        statement.bindLong(2, entity.network.toLong())
        statement.bindText(3, entity.myFlags)
        statement.bindLong(4, entity.wallet_type.toLong())
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.info)
        statement.bindText(7, entity.addr)
        val _tmpAddr_info: String? = entity.addr_info
        if (_tmpAddr_info == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpAddr_info)
        }
        statement.bindText(9, entity.myUNID)
        statement.bindText(10, entity.tokenShortNames)
        statement.bindText(11, entity.slist)
        statement.bindLong(12, entity.minSignersCount.toLong())
        statement.bindText(13, entity.group_id)
        // The key is bound twice, once as the new value and once for the WHERE clause. For an
        // entity with wallet_id 7, positions 1 and 14 both get 7, so row 7 is overwritten in place
        // and keeps its id.
        statement.bindLong(14, entity.wallet_id.toLong())
      }
    })
  }

  /**
   * Runs as a write (read-only flag false) inside a transaction (third argument true). On a
   * conflict the insert adapter's OR REPLACE replaces the existing row.
   */
  public override suspend fun insertWallet(wallet: Wallets): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfWallets.insert(_connection, wallet)
  }

  /**
   * Passes the entity to the delete adapter, which uses only its wallet_id. The count of deleted
   * rows that Room returns is discarded.
   */
  public override suspend fun deleteWallet(item: Wallets): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfWallets.handle(_connection, item)
  }

  /**
   * Upserts the whole list inside one transaction, so a failure partway through rolls back the
   * rows already written in this call. An empty list writes nothing.
   */
  public override suspend fun addWallets(wallets: List<Wallets>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfWallets.upsert(_connection, wallets)
  }

  /**
   * Runs read-only and without a transaction. COUNT(*) yields exactly one row, so the step
   * succeeds and the else branch returning 0 is reached only if no row comes back.
   */
  public override suspend fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM Wallets"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) {
          val _result: Int
          // SQLite returns the count as a 64-bit value, and toInt narrows it to the Int the
          // interface declares.
          _result = _stmt.getLong(0).toInt()
          _result
        } else  {
          0
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Room's invalidation tracker watches the Wallets table and runs this lambda again after each
   * committed change while the LiveData is active, emitting a new full list each time. With no
   * ORDER BY, row order is whatever SQLite returns.
   */
  public override fun getLiveWallets(): LiveData<List<Wallets>> {
    val _sql: String = "SELECT * FROM Wallets"
    return __db.invalidationTracker.createLiveData(arrayOf("Wallets"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once, before any row is read, so the column order
        // produced by SELECT * does not matter; a missing column throws instead of reading the
        // wrong data.
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt,
            "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt,
            "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        // An empty table produces an empty list, never null.
        val _result: MutableList<Wallets> = mutableListOf()
        // step returns true while a row is available and false at the end of the results, so the
        // loop reads every matching row once.
        while (_stmt.step()) {
          val _item: Wallets
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          // Arguments are positional, so their order must match the Wallets constructor's
          // parameter order.
          _item = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the wallets of either network id, sorted by the info column. For network 1 and
   * testNetwork 2 it returns all rows whose network is 1 or 2; passing the same value twice
   * returns that network only.
   */
  public override suspend fun getWalletsByNetwork(network: Int, testNetwork: Int): List<Wallets> {
    val _sql: String = "SELECT * FROM Wallets WHERE network = ? OR network = ? ORDER BY info"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices follow the placeholder order in the SQL: network fills the first ?, testNetwork
        // the second.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, network.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, testNetwork.toLong())
        // Lookups by column name happen after binding but before the first step, and the same
        // indices are reused for every row.
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        val _result: MutableList<Wallets> = mutableListOf()
        // Rows arrive already sorted by info because of ORDER BY; the loop keeps that order when
        // appending to the list.
        while (_stmt.step()) {
          val _item: Wallets
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _item = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getWalletsByName(name: String): List<Wallets> {
    // Matches against the info column, not name. The argument is wrapped as '%' || name || '%', so
    // any row whose info contains it as a substring matches. The text is not escaped, so % or _
    // inside the argument acts as a wildcard.
    val _sql: String = "SELECT * FROM Wallets WHERE info LIKE '%' || ? || '%' ORDER BY info"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // Only one parameter is bound, and it fills the single ? inside the concatenated LIKE
        // pattern.
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        val _result: MutableList<Wallets> = mutableListOf()
        // Results are ordered by info, the same column being searched.
        while (_stmt.step()) {
          val _item: Wallets
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _item = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getWalletByAddress(address: String): Wallets? {
    // LIMIT 1 stops SQLite after the first matching row. If several rows share an address, which
    // one comes back is not fixed, since there is no ORDER BY.
    val _sql: String = "SELECT * FROM Wallets WHERE addr = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // The address is compared with = against addr, so the match is exact; unlike
        // getWalletsByName there are no wildcards.
        _stmt.bindText(_argIndex, address)
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        // Nullable result: null stands for "no wallet with this address" rather than an error.
        val _result: Wallets?
        if (_stmt.step()) {
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _result = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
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
   * One-shot form of the getLiveWallets query: the same SELECT * with no ordering, run once in a
   * read-only call with nothing observed afterwards.
   */
  public override suspend fun fetchAllWallets(): List<Wallets> {
    val _sql: String = "SELECT * FROM Wallets"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        val _result: MutableList<Wallets> = mutableListOf()
        // Every row of the table goes into the returned list, so the list size equals what
        // getCount reports at that moment.
        while (_stmt.step()) {
          val _item: Wallets
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _item = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has no LIMIT, but only the first row is stepped to. Any further rows with the same
   * myUNID are ignored, and which one comes first is not fixed.
   */
  public override suspend fun getWalletByUNID(unid: String): Wallets? {
    val _sql: String = "SELECT * FROM Wallets WHERE myUNID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // The UNID is matched exactly against the myUNID column.
        _stmt.bindText(_argIndex, unid)
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        // Null is returned when no row has this myUNID.
        val _result: Wallets?
        if (_stmt.step()) {
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _result = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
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
   * Returns a Flow that runs the query when collected and again after each change to the table.
   * SQLite table names are case-insensitive, so "wallets" names the same table the other queries
   * call Wallets.
   */
  public override fun getWalletById(walletId: Int): Flow<Wallets> {
    val _sql: String = "SELECT * FROM wallets WHERE wallet_id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("wallets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // The id is widened to Long for binding, matching how the insert adapters store wallet_id.
        _stmt.bindLong(_argIndex, walletId.toLong())
        val _columnIndexOfWalletId: Int = getColumnIndexOrThrow(_stmt, "wallet_id")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfMyFlags: Int = getColumnIndexOrThrow(_stmt, "myFlags")
        val _columnIndexOfWalletType: Int = getColumnIndexOrThrow(_stmt, "wallet_type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfAddr: Int = getColumnIndexOrThrow(_stmt, "addr")
        val _columnIndexOfAddrInfo: Int = getColumnIndexOrThrow(_stmt, "addr_info")
        val _columnIndexOfMyUNID: Int = getColumnIndexOrThrow(_stmt, "myUNID")
        val _columnIndexOfTokenShortNames: Int = getColumnIndexOrThrow(_stmt, "tokenShortNames")
        val _columnIndexOfSlist: Int = getColumnIndexOrThrow(_stmt, "slist")
        val _columnIndexOfMinSignersCount: Int = getColumnIndexOrThrow(_stmt, "minSignersCount")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        // Non-null result: unlike the lookups by address and UNID, a missing row is not mapped to
        // null.
        val _result: Wallets
        // One step reads the single row allowed by LIMIT 1.
        if (_stmt.step()) {
          val _tmpWallet_id: Int
          _tmpWallet_id = _stmt.getLong(_columnIndexOfWalletId).toInt()
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpMyFlags: String
          _tmpMyFlags = _stmt.getText(_columnIndexOfMyFlags)
          val _tmpWallet_type: Int
          _tmpWallet_type = _stmt.getLong(_columnIndexOfWalletType).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpAddr: String
          _tmpAddr = _stmt.getText(_columnIndexOfAddr)
          val _tmpAddr_info: String?
          if (_stmt.isNull(_columnIndexOfAddrInfo)) {
            _tmpAddr_info = null
          } else {
            _tmpAddr_info = _stmt.getText(_columnIndexOfAddrInfo)
          }
          val _tmpMyUNID: String
          _tmpMyUNID = _stmt.getText(_columnIndexOfMyUNID)
          val _tmpTokenShortNames: String
          _tmpTokenShortNames = _stmt.getText(_columnIndexOfTokenShortNames)
          val _tmpSlist: String
          _tmpSlist = _stmt.getText(_columnIndexOfSlist)
          val _tmpMinSignersCount: Int
          _tmpMinSignersCount = _stmt.getLong(_columnIndexOfMinSignersCount).toInt()
          val _tmpGroup_id: String
          _tmpGroup_id = _stmt.getText(_columnIndexOfGroupId)
          _result = Wallets(_tmpWallet_id,_tmpNetwork,_tmpMyFlags,_tmpWallet_type,_tmpName,_tmpInfo,_tmpAddr,_tmpAddr_info,_tmpMyUNID,_tmpTokenShortNames,_tmpSlist,_tmpMinSignersCount,_tmpGroup_id)
        } else {
          // Throws IllegalStateException when no row has this id. That happens on the first run if
          // the id is unknown, and also on a re-run after the row is deleted, for example by
          // deleteAll or clearWallets, so the collector sees the Flow fail.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.melnonex.walletapp.DataBase.Entities.Wallets>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row inside a write transaction. Afterwards the table is empty, getCount reports
   * 0 and observers of getLiveWallets receive an empty list.
   */
  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM Wallets"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step runs the whole statement and its result is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the slist and minSignersCount columns of one wallet and leaves the other eleven
   * columns as they are. An unknown walletId updates no rows and raises no error.
   */
  public override suspend fun updateWalletSlistAndMinSigns(
    walletId: Int,
    slist: String,
    minSigns: Int,
  ): Unit {
    val _sql: String = "UPDATE Wallets SET slist = ?, minSignersCount = ? WHERE wallet_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // Binding follows the placeholder order in the SQL (slist, then minSigns, then walletId),
        // not the order of the method's parameters.
        _stmt.bindText(_argIndex, slist)
        _argIndex = 2
        _stmt.bindLong(_argIndex, minSigns.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, walletId.toLong())
        // Executes the UPDATE; the number of changed rows is not read or returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates myFlags on every row whose myUNID matches, not just the first, unlike getWalletByUNID,
   * which reads only one row.
   */
  public override suspend fun updateWalletFlags(unid: String, newFlags: String): Unit {
    val _sql: String = "UPDATE wallets SET myFlags = ? WHERE myUNID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // newFlags fills the first placeholder even though it is the method's second parameter;
        // swapping these binds would write the UNID into myFlags.
        _stmt.bindText(_argIndex, newFlags)
        _argIndex = 2
        _stmt.bindText(_argIndex, unid)
        // A UNID with no matching rows leaves the table unchanged without an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same DELETE as deleteAll, but through performBlocking, so it holds the calling thread
   * until the transaction finishes. Room by default refuses database access on the main thread, so
   * callers should run it on a background thread.
   */
  public override fun clearWallets() {
    val _sql: String = "DELETE FROM Wallets"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Steps once to carry out the delete; the statement is closed in finally even if the step
        // throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Companion data that Room reads for this DAO.
   */
  public companion object {
    /**
     * Empty because every column maps to a plain Int or String, or a nullable String, so no type
     * converters are needed.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
