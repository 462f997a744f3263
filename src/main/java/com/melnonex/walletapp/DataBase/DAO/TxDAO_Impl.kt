/*
 * Implements TxDAO on top of a RoomDatabase. The constructor builds one insert adapter whose 27
 * placeholders are filled from a TX in column order, and insertAll passes it the whole list inside
 * a suspending write. getAllTX prepares its SELECT each time the TX table is invalidated. It
 * resolves every column index by name once, then steps through the rows building TX objects. Each
 * update method prepares, binds, steps and closes one statement inside a write transaction.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.TX
import kotlin.reflect.KClass

/**
 * Access object for the TX table of transfer proposals; rows are keyed by unid (NOCASE).
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TxDAO_Impl(
  __db: RoomDatabase,
) : TxDAO {
  /**
   * The database that every query and transaction in this class runs on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call.
   */
  private val __insertAdapterOfTX: EntityInsertAdapter<TX>
  init {
    this.__db = __db
    // The order in bind must match the column list in createQuery, because position n in bind
    // fills the nth placeholder. Adding a TX column means changing both together.
    this.__insertAdapterOfTX = object : EntityInsertAdapter<TX>() {
      // `from` is an SQL keyword, so every column name is quoted.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TX` (`unid`,`id`,`tx`,`minsign`,`waitEC`,`signedEC`,`waitEmail`,`signedEmail`,`waitSMS`,`signedSMS`,`network`,`token`,`to_addr`,`info`,`tx_value`,`value_hex`,`init_ts`,`eMSG`,`instant`,`json_info`,`lifetime`,`cancel`,`deny`,`from`,`status`,`type`,`r1`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Int fields are widened with toLong before binding. Every String column is bound with
      // bindText, matching the non-null types TX declares.
      protected override fun bind(statement: SQLiteStatement, entity: TX) {
        statement.bindText(1, entity.unid)
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.tx)
        statement.bindLong(4, entity.minsign.toLong())
        statement.bindText(5, entity.waitEC)
        statement.bindText(6, entity.signedEC)
        statement.bindText(7, entity.waitEmail)
        statement.bindText(8, entity.signedEmail)
        statement.bindText(9, entity.waitSMS)
        statement.bindText(10, entity.signedSMS)
        statement.bindLong(11, entity.network.toLong())
        statement.bindText(12, entity.token)
        statement.bindText(13, entity.to_addr)
        statement.bindText(14, entity.info)
        // tx_value is the only column bound as a double, so a value such as 0.125 is stored
        // without rounding.
        statement.bindDouble(15, entity.tx_value)
        statement.bindText(16, entity.value_hex)
        // init_ts and lifetime are already Long and are bound without conversion.
        statement.bindLong(17, entity.init_ts)
        statement.bindText(18, entity.eMSG)
        statement.bindLong(19, entity.instant.toLong())
        statement.bindText(20, entity.json_info)
        statement.bindLong(21, entity.lifetime)
        statement.bindLong(22, entity.cancel.toLong())
        statement.bindText(23, entity.deny)
        statement.bindText(24, entity.from)
        statement.bindLong(25, entity.status.toLong())
        statement.bindLong(26, entity.type.toLong())
        statement.bindText(27, entity.r1)
      }
    }
  }

  /**
   * The whole list is written in one transaction; a stored proposal with the same unid is replaced.
   */
  public override suspend fun insertAll(list: List<TX>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTX.insert(_connection, list)
  }

  /**
   * The LiveData reruns the query block whenever Room's invalidation tracker sees a write to TX,
   * for example after insertAll or updateStatus. The false argument means the block does not run
   * inside a transaction.
   */
  public override fun getAllTX(): LiveData<List<TX>> {
    val _sql: String = "SELECT * FROM TX"
    return __db.invalidationTracker.createLiveData(arrayOf("TX"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement even when a column lookup or a row read throws.
      try {
        // Indices are looked up by name once per run rather than once per row.
        // getColumnIndexOrThrow throws if the result has no column of that name.
        val _columnIndexOfUnid: Int = getColumnIndexOrThrow(_stmt, "unid")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTx: Int = getColumnIndexOrThrow(_stmt, "tx")
        val _columnIndexOfMinsign: Int = getColumnIndexOrThrow(_stmt, "minsign")
        val _columnIndexOfWaitEC: Int = getColumnIndexOrThrow(_stmt, "waitEC")
        val _columnIndexOfSignedEC: Int = getColumnIndexOrThrow(_stmt, "signedEC")
        val _columnIndexOfWaitEmail: Int = getColumnIndexOrThrow(_stmt, "waitEmail")
        val _columnIndexOfSignedEmail: Int = getColumnIndexOrThrow(_stmt, "signedEmail")
        val _columnIndexOfWaitSMS: Int = getColumnIndexOrThrow(_stmt, "waitSMS")
        val _columnIndexOfSignedSMS: Int = getColumnIndexOrThrow(_stmt, "signedSMS")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfToAddr: Int = getColumnIndexOrThrow(_stmt, "to_addr")
        val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_stmt, "info")
        val _columnIndexOfTxValue: Int = getColumnIndexOrThrow(_stmt, "tx_value")
        val _columnIndexOfValueHex: Int = getColumnIndexOrThrow(_stmt, "value_hex")
        val _columnIndexOfInitTs: Int = getColumnIndexOrThrow(_stmt, "init_ts")
        val _columnIndexOfEMSG: Int = getColumnIndexOrThrow(_stmt, "eMSG")
        val _columnIndexOfInstant: Int = getColumnIndexOrThrow(_stmt, "instant")
        val _columnIndexOfJsonInfo: Int = getColumnIndexOrThrow(_stmt, "json_info")
        val _columnIndexOfLifetime: Int = getColumnIndexOrThrow(_stmt, "lifetime")
        val _columnIndexOfCancel: Int = getColumnIndexOrThrow(_stmt, "cancel")
        val _columnIndexOfDeny: Int = getColumnIndexOrThrow(_stmt, "deny")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfR1: Int = getColumnIndexOrThrow(_stmt, "r1")
        // An empty table yields an empty list, not null.
        val _result: MutableList<TX> = mutableListOf()
        // step returns true while another row is available and false after the last row, which
        // ends the loop.
        while (_stmt.step()) {
          val _item: TX
          val _tmpUnid: String
          _tmpUnid = _stmt.getText(_columnIndexOfUnid)
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits. A stored value above Int.MAX_VALUE would therefore not read back
          // unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTx: String
          _tmpTx = _stmt.getText(_columnIndexOfTx)
          val _tmpMinsign: Int
          _tmpMinsign = _stmt.getLong(_columnIndexOfMinsign).toInt()
          val _tmpWaitEC: String
          _tmpWaitEC = _stmt.getText(_columnIndexOfWaitEC)
          val _tmpSignedEC: String
          _tmpSignedEC = _stmt.getText(_columnIndexOfSignedEC)
          val _tmpWaitEmail: String
          _tmpWaitEmail = _stmt.getText(_columnIndexOfWaitEmail)
          val _tmpSignedEmail: String
          _tmpSignedEmail = _stmt.getText(_columnIndexOfSignedEmail)
          val _tmpWaitSMS: String
          _tmpWaitSMS = _stmt.getText(_columnIndexOfWaitSMS)
          val _tmpSignedSMS: String
          _tmpSignedSMS = _stmt.getText(_columnIndexOfSignedSMS)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpToAddr: String
          _tmpToAddr = _stmt.getText(_columnIndexOfToAddr)
          val _tmpInfo: String
          _tmpInfo = _stmt.getText(_columnIndexOfInfo)
          val _tmpTxValue: Double
          _tmpTxValue = _stmt.getDouble(_columnIndexOfTxValue)
          val _tmpValueHex: String
          _tmpValueHex = _stmt.getText(_columnIndexOfValueHex)
          val _tmpInitTs: Long
          _tmpInitTs = _stmt.getLong(_columnIndexOfInitTs)
          val _tmpEMSG: String
          _tmpEMSG = _stmt.getText(_columnIndexOfEMSG)
          val _tmpInstant: Int
          _tmpInstant = _stmt.getLong(_columnIndexOfInstant).toInt()
          val _tmpJsonInfo: String
          _tmpJsonInfo = _stmt.getText(_columnIndexOfJsonInfo)
          val _tmpLifetime: Long
          _tmpLifetime = _stmt.getLong(_columnIndexOfLifetime)
          val _tmpCancel: Int
          _tmpCancel = _stmt.getLong(_columnIndexOfCancel).toInt()
          val _tmpDeny: String
          _tmpDeny = _stmt.getText(_columnIndexOfDeny)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpR1: String
          _tmpR1 = _stmt.getText(_columnIndexOfR1)
          // Arguments are passed by position in the order of TX's constructor, so reordering TX's
          // properties requires reordering this call.
          _item = TX(_tmpUnid,_tmpId,_tmpTx,_tmpMinsign,_tmpWaitEC,_tmpSignedEC,_tmpWaitEmail,_tmpSignedEmail,_tmpWaitSMS,_tmpSignedSMS,_tmpNetwork,_tmpToken,_tmpToAddr,_tmpInfo,_tmpTxValue,_tmpValueHex,_tmpInitTs,_tmpEMSG,_tmpInstant,_tmpJsonInfo,_tmpLifetime,_tmpCancel,_tmpDeny,_tmpFrom,_tmpStatus,_tmpType,_tmpR1)
          _result.add(_item)
        }
        // This list is the value the LiveData publishes.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The unid comparison uses the column's NOCASE collation, so "ABC" and "abc" reach the same row.
   * An unknown unid updates nothing and raises no error.
   */
  public override suspend fun updateStatus(unid: String, status: Int): Unit {
    val _sql: String = "UPDATE TX SET status = ? WHERE unid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // _argIndex follows the placeholder order in _sql: status first, then unid.
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, unid)
        // One step runs the UPDATE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has the same shape as updateStatus but writes only deny, leaving status as it was.
   */
  public override suspend fun updateDeny(unid: String, deny: String): Unit {
    val _sql: String = "UPDATE TX SET deny = ? WHERE unid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, deny)
        _argIndex = 2
        _stmt.bindText(_argIndex, unid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list because every TX field maps to a basic SQLite type, so no type
   * converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
