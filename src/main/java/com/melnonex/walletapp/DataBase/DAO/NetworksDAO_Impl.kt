/*
 * Implements NetworksDAO over Room's connection API. insertAll binds each Networks object into one
 * insert-or-replace statement. getLiveNetworks returns LiveData that re-reads the whole table
 * after any write to Networks, so observers get the new list after a batch insert. The insert
 * bindings and the read mapping must agree on which property goes to which column, or values land
 * in the wrong fields.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Networks
import kotlin.reflect.KClass

/**
 * Access object for the Networks table; the property names differ from the column names, so every
 * column is mapped here by name.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class NetworksDAO_Impl(
  __db: RoomDatabase,
) : NetworksDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfNetworks: EntityInsertAdapter<Networks>
  init {
    this.__db = __db
    this.__insertAdapterOfNetworks = object : EntityInsertAdapter<Networks>() {
      // The placeholders follow this column list, so bind must keep the same order. A row clashing
      // on the table's key is replaced in full, status included.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Networks` (`network_id`,`network_name`,`link`,`address_explorer`,`tx_explorer`,`block_explorer`,`info`,`status`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Networks) {
        // Property-to-column pairs: chainId to network_id, networkName to network_name, url to
        // link, addressBookUrl to address_explorer, txBookUrl to tx_explorer, blockBookUrl to
        // block_explorer, API_URL to info, state to status.
        statement.bindLong(1, entity.chainId.toLong())
        statement.bindText(2, entity.networkName)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.addressBookUrl)
        statement.bindText(5, entity.txBookUrl)
        statement.bindText(6, entity.blockBookUrl)
        statement.bindText(7, entity.API_URL)
        // state goes into status as a Long and is read back with toInt, so an Int value
        // round-trips unchanged.
        statement.bindLong(8, entity.state.toLong())
      }
    }
  }

  /**
   * The whole list is written in one transaction.
   */
  public override suspend fun insertAll(networks: List<Networks>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNetworks.insert(_connection, networks)
  }

  /**
   * Returns immediately. The query runs while the LiveData is observed and again after each change
   * to Networks.
   */
  public override fun getLiveNetworks(): LiveData<List<Networks>> {
    val _sql: String = "SELECT * FROM Networks"
    return __db.invalidationTracker.createLiveData(arrayOf("Networks"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name since SELECT * fixes no order. A renamed column
        // makes getColumnIndexOrThrow throw instead of filling the wrong property.
        val _columnIndexOfChainId: Int = getColumnIndexOrThrow(_stmt, "network_id")
        val _columnIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "link")
        val _columnIndexOfAddressBookUrl: Int = getColumnIndexOrThrow(_stmt, "address_explorer")
        val _columnIndexOfTxBookUrl: Int = getColumnIndexOrThrow(_stmt, "tx_explorer")
        val _columnIndexOfBlockBookUrl: Int = getColumnIndexOrThrow(_stmt, "block_explorer")
        val _columnIndexOfAPIURL: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<Networks> = mutableListOf()
        while (_stmt.step()) {
          val _item: Networks
          val _tmpChainId: Int
          // chainId comes from network_id, read as a Long and narrowed to Int.
          _tmpChainId = _stmt.getLong(_columnIndexOfChainId).toInt()
          val _tmpNetworkName: String
          _tmpNetworkName = _stmt.getText(_columnIndexOfNetworkName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpAddressBookUrl: String
          _tmpAddressBookUrl = _stmt.getText(_columnIndexOfAddressBookUrl)
          val _tmpTxBookUrl: String
          _tmpTxBookUrl = _stmt.getText(_columnIndexOfTxBookUrl)
          val _tmpBlockBookUrl: String
          _tmpBlockBookUrl = _stmt.getText(_columnIndexOfBlockBookUrl)
          val _tmpAPI_URL: String
          _tmpAPI_URL = _stmt.getText(_columnIndexOfAPIURL)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          // The argument order must match the Networks constructor: id, name, url, the three
          // explorer URLs, API_URL, then state.
          _item = Networks(_tmpChainId,_tmpNetworkName,_tmpUrl,_tmpAddressBookUrl,_tmpTxBookUrl,_tmpBlockBookUrl,_tmpAPI_URL,_tmpState)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
