/*
 * Implements SignerDao with three prebuilt adapters (insert-or-replace, update and delete), each
 * run as a suspending write transaction, plus a LiveData query over the whole signers table.
 * Update and delete both bind the signer's address as the WHERE key. As a result, update cannot
 * move a signer to a new address: it looks up the new address, finds no row and changes nothing.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Signer
import kotlin.reflect.KClass

/**
 * Access object for the signers table; rows are keyed by address.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class SignerDao_Impl(
  __db: RoomDatabase,
) : SignerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSigner: EntityInsertAdapter<Signer>

  private val __updateAdapterOfSigner: EntityDeleteOrUpdateAdapter<Signer>

  private val __deleteAdapterOfSigner: EntityDeleteOrUpdateAdapter<Signer>
  init {
    this.__db = __db
    this.__insertAdapterOfSigner = object : EntityInsertAdapter<Signer>() {
      // INSERT OR REPLACE drops a row clashing on address or any other unique key and writes this
      // one, so insert also works as an upsert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `signers` (`name`,`email`,`telephone`,`type`,`address`,`isFavorite`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Signer) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.email)
        statement.bindText(3, entity.telephone)
        statement.bindLong(4, entity.type.toLong())
        statement.bindText(5, entity.address)
        // Booleans are stored as 0 or 1.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__updateAdapterOfSigner = object : EntityDeleteOrUpdateAdapter<Signer>() {
      // With OR ABORT, a constraint failure stops the statement, undoes its changes and throws out
      // of update.
      protected override fun createQuery(): String = "UPDATE OR ABORT `signers` SET `name` = ?,`email` = ?,`telephone` = ?,`type` = ?,`address` = ?,`isFavorite` = ? WHERE `address` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Signer) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.email)
        statement.bindText(3, entity.telephone)
        statement.bindLong(4, entity.type.toLong())
        // SET address receives the same value the WHERE clause matches on, so update never changes
        // a stored address.
        statement.bindText(5, entity.address)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // Placeholder 7 is the WHERE key.
        statement.bindText(7, entity.address)
      }
    }
    this.__deleteAdapterOfSigner = object : EntityDeleteOrUpdateAdapter<Signer>() {
      protected override fun createQuery(): String = "DELETE FROM `signers` WHERE `address` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Signer) {
        statement.bindText(1, entity.address)
      }
    }
  }

  public override suspend fun insert(signer: Signer): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSigner.insert(_connection, signer)
  }

  /**
   * handle returns the affected row count, which is discarded here. An address not in the table
   * updates nothing and raises no error.
   */
  public override suspend fun update(signer: Signer): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSigner.handle(_connection, signer)
  }

  /**
   * Only the signer's address is matched, so the row is deleted even when its other fields differ
   * from the object passed in.
   */
  public override suspend fun delete(signer: Signer): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSigner.handle(_connection, signer)
  }

  public override fun getAllSigners(): LiveData<List<Signer>> {
    val _sql: String = "SELECT * FROM signers"
    // Re-runs whenever a write invalidates the signers table.
    return __db.invalidationTracker.createLiveData(arrayOf("signers"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because SELECT * leaves the column order to the table
        // definition.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfTelephone: Int = getColumnIndexOrThrow(_stmt, "telephone")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<Signer> = mutableListOf()
        while (_stmt.step()) {
          val _item: Signer
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpTelephone: String
          _tmpTelephone = _stmt.getText(_columnIndexOfTelephone)
          val _tmpType: Int
          // type is stored as an integer and narrowed back to Int here.
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          // Any nonzero stored value reads as true, not only the 1 written by the adapters.
          _tmpIsFavorite = _tmp != 0
          // The constructor order is name, email, telephone, type, address, isFavorite, matching
          // the insert bindings.
          _item = Signer(_tmpName,_tmpEmail,_tmpTelephone,_tmpType,_tmpAddress,_tmpIsFavorite)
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
