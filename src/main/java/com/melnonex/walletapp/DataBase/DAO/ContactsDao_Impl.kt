/*
 * Implements ContactsDao with two prebuilt adapters: one binds Contacts rows for
 * insert-or-replace, the other deletes by address. The count query runs once per call. The full
 * list is exposed as a Flow that Room re-queries whenever the Contacts table changes. Each write
 * is one transaction, including the batch insert of a list. Rows map to Contacts by column name,
 * and every column is read as text.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Contacts
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Access object for the Contacts table (the address book). The writes and the count block the
 * calling thread, so Room rejects them on the main thread.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ContactsDao_Impl(
  __db: RoomDatabase,
) : ContactsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContacts: EntityInsertAdapter<Contacts>

  private val __deleteAdapterOfContacts: EntityDeleteOrUpdateAdapter<Contacts>
  init {
    this.__db = __db
    this.__insertAdapterOfContacts = object : EntityInsertAdapter<Contacts>() {
      // A row clashing on the table's key is deleted and replaced with all four values, so saving
      // an existing contact overwrites its other fields instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Contacts` (`ownerName`,`address`,`blockchain`,`token`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Contacts) {
        statement.bindText(1, entity.ownerName)
        statement.bindText(2, entity.address)
        statement.bindText(3, entity.blockchain)
        statement.bindText(4, entity.token)
      }
    }
    this.__deleteAdapterOfContacts = object : EntityDeleteOrUpdateAdapter<Contacts>() {
      // address is NOCASE, so any letter case of the address deletes the row.
      protected override fun createQuery(): String = "DELETE FROM `Contacts` WHERE `address` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Contacts) {
        // Only address is bound; the other fields of the item play no part, so any Contacts object
        // with the right address deletes the row.
        statement.bindText(1, entity.address)
      }
    }
  }

  /**
   * Runs with write access in a transaction, so the single row commits or rolls back as one.
   */
  public override fun insertWalletAddress(item: Contacts): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfContacts.insert(_connection, item)
  }

  /**
   * The whole list goes through one transaction: an exception on any row rolls back the entire
   * batch. An empty list writes nothing.
   */
  public override fun insertAllWalletAddress(items: List<Contacts>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfContacts.insert(_connection, items)
  }

  /**
   * handle returns the number of rows removed, which is discarded here. Deleting an address that
   * is not stored does nothing and raises no error.
   */
  public override fun deleteWalletAddresses(item: Contacts): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfContacts.handle(_connection, item)
  }

  public override fun getCountOfWalletAddresses(): Int {
    // The lower-case name still finds the Contacts table, since SQLite matches table names without
    // regard to case.
    val _sql: String = "SELECT COUNT(*) FROM contacts"
    // Read-only and outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always produces one row, so the 0 branch is reached only if step finds none.
        // toInt keeps the low 32 bits of the count.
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

  public override fun getAllAddresses(): Flow<List<Contacts>> {
    val _sql: String = "SELECT * FROM Contacts"
    // Emits the current list when collected and again after each write to Contacts. false runs the
    // query outside a transaction.
    return createFlow(__db, false, arrayOf("Contacts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because SELECT * leaves the column order to the table
        // definition. A missing column throws instead of reading the wrong field.
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfBlockchain: Int = getColumnIndexOrThrow(_stmt, "blockchain")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _result: MutableList<Contacts> = mutableListOf()
        while (_stmt.step()) {
          val _item: Contacts
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName)
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpBlockchain: String
          _tmpBlockchain = _stmt.getText(_columnIndexOfBlockchain)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          // The constructor order is ownerName, address, blockchain, token, the same order the
          // insert binds.
          _item = Contacts(_tmpOwnerName,_tmpAddress,_tmpBlockchain,_tmpToken)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
