/*
 * Persists and queries wallet transaction records in the SQLite table transactions through Room,
 * mapping each row to and from the Transactions entity column by column. Writes go through three
 * statement adapters built once in init (insert-or-replace, insert-or-ignore and update-or-abort),
 * and each write runs inside a Room transaction on a writable connection. Reads either run once on
 * a read-only connection via performSuspending or are wrapped by createFlow, which reruns the
 * query and emits a new list whenever Room sees the transactions table change. All methods share
 * the single RoomDatabase handle, and every list query orders rows newest first by timestamp.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.melnonex.walletapp.DataBase.Entities.Transactions
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements TransactionsDao by preparing SQL on connections Room lends for the length of each
 * call; it holds no cached rows, so results always reflect the table at the time each query runs.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TransactionsDao_Impl(
  __db: RoomDatabase,
) : TransactionsDao {
  /**
   * Database handle shared by all adapters and queries; every performSuspending and createFlow
   * call takes its connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Insert-or-replace adapter used by insertTransactions and insertTransaction, so writing an
   * entity whose key already exists overwrites the stored row rather than failing.
   */
  private val __insertAdapterOfTransactions: EntityInsertAdapter<Transactions>

  /**
   * Insert-or-ignore adapter used only by insertTransactionsIfNotExists; entities that clash with
   * an existing row are skipped and the stored row is left as it was.
   */
  private val __insertAdapterOfTransactions_1: EntityInsertAdapter<Transactions>

  /**
   * Update adapter used by updateTransaction; it matches the target row by tx_hash, so an entity
   * whose hash is not stored changes nothing.
   */
  private val __updateAdapterOfTransactions: EntityDeleteOrUpdateAdapter<Transactions>
  init {
    this.__db = __db
    // With OR REPLACE, when a row clashes on a unique or primary key, SQLite deletes the old row
    // and inserts the new one, so every column takes the new value. For example, a stored fee of
    // "0.1" becomes NULL if the new entity has fee = null.
    this.__insertAdapterOfTransactions = object : EntityInsertAdapter<Transactions>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `transactions` (`tx_hash`,`wallet_address`,`amount`,`token_symbol`,`from_address`,`to_address`,`timestamp`,`network`,`block_number`,`fee`,`contract_address`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions are 1-based and must follow the column order in the INSERT text above: 1
      // tx_hash through 11 contract_address. Reordering either side without the other would store
      // values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Transactions) {
        statement.bindText(1, entity.txHash)
        statement.bindText(2, entity.walletAddress)
        statement.bindText(3, entity.amount)
        statement.bindText(4, entity.tokenSymbol)
        statement.bindText(5, entity.fromAddress)
        statement.bindText(6, entity.toAddress)
        // timestamp and network are stored as SQLite integers; network is widened to Long here and
        // narrowed back with toInt when rows are read.
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.network.toLong())
        // The three trailing columns are nullable, so a Kotlin null is bound as SQL NULL instead
        // of as text or a number; readers below test isNull before reading these columns.
        val _tmpBlockNumber: Long? = entity.blockNumber
        if (_tmpBlockNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpBlockNumber)
        }
        val _tmpFee: String? = entity.fee
        if (_tmpFee == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFee)
        }
        val _tmpContractAddress: String? = entity.contractAddress
        if (_tmpContractAddress == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpContractAddress)
        }
      }
    }
    // Same column list and binding as the replace adapter; only the OR IGNORE conflict clause
    // differs, so both bind bodies must be kept in step when the entity changes.
    this.__insertAdapterOfTransactions_1 = object : EntityInsertAdapter<Transactions>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `transactions` (`tx_hash`,`wallet_address`,`amount`,`token_symbol`,`from_address`,`to_address`,`timestamp`,`network`,`block_number`,`fee`,`contract_address`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 11 match the INSERT column list exactly as in the replace adapter above.
      protected override fun bind(statement: SQLiteStatement, entity: Transactions) {
        statement.bindText(1, entity.txHash)
        statement.bindText(2, entity.walletAddress)
        statement.bindText(3, entity.amount)
        statement.bindText(4, entity.tokenSymbol)
        statement.bindText(5, entity.fromAddress)
        statement.bindText(6, entity.toAddress)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.network.toLong())
        val _tmpBlockNumber: Long? = entity.blockNumber
        if (_tmpBlockNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpBlockNumber)
        }
        val _tmpFee: String? = entity.fee
        if (_tmpFee == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFee)
        }
        val _tmpContractAddress: String? = entity.contractAddress
        if (_tmpContractAddress == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpContractAddress)
        }
      }
    }
    // OR ABORT makes a constraint violation during the update undo that statement's changes and
    // throw. Inside the caller's transaction, the exception then rolls the whole call back.
    this.__updateAdapterOfTransactions = object : EntityDeleteOrUpdateAdapter<Transactions>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `transactions` SET `tx_hash` = ?,`wallet_address` = ?,`amount` = ?,`token_symbol` = ?,`from_address` = ?,`to_address` = ?,`timestamp` = ?,`network` = ?,`block_number` = ?,`fee` = ?,`contract_address` = ? WHERE `tx_hash` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Transactions) {
        // Positions 1 to 11 fill the SET list, including tx_hash itself; because it is set to the
        // same value that position 12 matches on, the row's hash does not change.
        statement.bindText(1, entity.txHash)
        statement.bindText(2, entity.walletAddress)
        statement.bindText(3, entity.amount)
        statement.bindText(4, entity.tokenSymbol)
        statement.bindText(5, entity.fromAddress)
        statement.bindText(6, entity.toAddress)
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.network.toLong())
        val _tmpBlockNumber: Long? = entity.blockNumber
        if (_tmpBlockNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpBlockNumber)
        }
        val _tmpFee: String? = entity.fee
        if (_tmpFee == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFee)
        }
        val _tmpContractAddress: String? = entity.contractAddress
        if (_tmpContractAddress == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpContractAddress)
        }
        // Position 12 fills the WHERE tx_hash = ? placeholder; it must be the entity's current
        // hash, or the update targets a different row or none at all.
        statement.bindText(12, entity.txHash)
      }
    }
  }

  /**
   * Runs inside one write transaction (read-only false, in-transaction true), so if any entity in
   * the list fails to insert, the rows already written in this call are rolled back too. An empty
   * list writes nothing.
   */
  public override suspend fun insertTransactions(transactions: List<Transactions>): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactions.insert(_connection, transactions)
  }

  /**
   * Single-entity form of insertTransactions with the same replace-on-conflict rule; a second call
   * with the same key leaves one row that holds the later values.
   */
  public override suspend fun insertTransaction(transaction: Transactions): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactions.insert(_connection, transaction)
  }

  /**
   * Uses the ignore adapter, so with a stored row for hash A, passing [A', B] inserts only B and
   * keeps the old A. This makes repeated syncs of the same list leave existing rows untouched.
   */
  public override suspend fun insertTransactionsIfNotExists(transactions: List<Transactions>):
      Unit = androidx.room.util.performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactions_1.insert(_connection, transactions)
  }

  /**
   * Returns Unit, so the caller cannot tell whether any row matched; an entity whose tx_hash is
   * not in the table leaves the table unchanged without an error.
   */
  public override suspend fun updateTransaction(transaction: Transactions): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfTransactions.handle(_connection, transaction)
  }

  /**
   * Returns a cold Flow: the query first runs when it is collected, then runs again after each
   * write Room tracks on the transactions table, and each run emits a complete, freshly built
   * list.
   */
  public override fun getTransactionsForWallet(address: String): Flow<List<Transactions>> {
    val _sql: String = "SELECT * FROM transactions WHERE wallet_address = ? ORDER BY timestamp DESC"
    // The table array tells Room which invalidations rerun this block; inTransaction false means
    // each rerun is a plain read, not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so a mapping error such as a missing column still
      // releases the prepared statement before the exception reaches the collector.
      try {
        var _argIndex: Int = 1
        // Binding uses 1-based parameter positions, while the column reads below use the 0-based
        // result indexes returned by getColumnIndexOrThrow.
        _stmt.bindText(_argIndex, address)
        // Column indexes are resolved by name once per query run, not per row, and throw if the
        // SELECT * result lacks any expected column, for example after a schema change.
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        // step returns true while a row is available; with no matching wallet, the loop never runs
        // and the Flow emits an empty list rather than null.
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          // Long.toInt keeps the low 32 bits, so a network value written by this DAO reads back
          // unchanged, for example 137 stays 137.
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          // Each nullable column is checked with isNull first, because getLong on a NULL would
          // yield a number rather than null.
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          // Arguments are positional and must match the Transactions constructor order: hash,
          // wallet, amount, token, from, to, timestamp, network, block, fee, contract.
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        // The last expression of the try block is the block's value, so the list becomes the
        // emitted value, and finally still runs afterwards.
        _result
      } finally {
        // Closing here, before the Flow emits, means no statement stays open between emissions.
        _stmt.close()
      }
    }
  }

  /**
   * Same reactive mapping as getTransactionsForWallet, filtered on the integer network column
   * instead of the wallet address.
   */
  public override fun getTransactionsForNetwork(network: Int): Flow<List<Transactions>> {
    val _sql: String =
        "SELECT * FROM transactions WHERE network = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int argument is widened to Long to match the way the insert adapters store network.
        _stmt.bindLong(_argIndex, network.toLong())
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        // Rows across all wallets on the network are included; ties in timestamp come back in an
        // order SQLite does not fix.
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reactive list of every stored row whose token_symbol equals the argument exactly; SQL = on
   * text is case-sensitive by default, so "eth" would not match "ETH".
   */
  public override fun getTransactionsByToken(tokenSymbol: String): Flow<List<Transactions>> {
    val _sql: String =
        "SELECT * FROM transactions WHERE token_symbol = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The symbol is bound as a parameter, not spliced into the SQL text, so quotes in it
        // cannot change the query.
        _stmt.bindText(_argIndex, tokenSymbol)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reactive list of rows whose from_address equals the argument, across all wallets, with the
   * newest first.
   */
  public override fun getTransactionsFrom(fromAddress: String): Flow<List<Transactions>> {
    val _sql: String =
        "SELECT * FROM transactions WHERE from_address = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Exact text match as in getTransactionsByToken; addresses that differ only by letter case
        // count as different.
        _stmt.bindText(_argIndex, fromAddress)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counterpart of getTransactionsFrom, filtering on to_address instead of from_address.
   */
  public override fun getTransactionsTo(toAddress: String): Flow<List<Transactions>> {
    val _sql: String = "SELECT * FROM transactions WHERE to_address = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound the same way as the other text filters; only rows with this exact recipient text
        // are returned.
        _stmt.bindText(_argIndex, toAddress)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * MAX over zero rows still yields one row holding NULL, so a wallet with no stored rows gives
   * null. Timestamps 100 and 250 give 250.
   */
  public override suspend fun getLastUpdateTimestamp(address: String): Long? {
    val _sql: String =
        "SELECT MAX(timestamp) FROM transactions WHERE wallet_address = ?"
    // Read-only and without a transaction: a single SELECT needs no rollback, and the answer
    // reflects the table only at the moment of the call.
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, address)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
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
   * COUNT(*) returns exactly one row, so a wallet with three stored rows gives 3 and an unknown
   * wallet gives 0 through the first branch.
   */
  public override suspend fun getTransactionCount(address: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE wallet_address = ?"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, address)
        val _result: Int
        if (_stmt.step()) {
          // The count is read as Long and narrowed to Int, which keeps the value unchanged for any
          // count within the Int range.
          _result = _stmt.getLong(0).toInt()
        } else {
          // Fallback that keeps the result non-null if no row is produced.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by tx_hash; returns null when no row has that hash.
   */
  public override suspend fun getTransactionByHash(txHash: String): Transactions? {
    val _sql: String = "SELECT * FROM transactions WHERE tx_hash = ?"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, txHash)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: Transactions?
        if (_stmt.step()) {
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _result =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
        } else {
          // No row for the hash: null is returned instead of throwing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reactive list of every row in the table with no filter and no binding, so its cost grows with
   * the table and it reruns after any change to it.
   */
  public override fun getAllTransactions(): Flow<List<Transactions>> {
    val _sql: String = "SELECT * FROM transactions ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * DESC with LIMIT 1 returns the row with the largest timestamp for the wallet, or null when the
   * wallet has none; among equal newest timestamps, the row picked is not fixed.
   */
  public override suspend fun getLastTransactionForWallet(address: String): Transactions? {
    val _sql: String =
        "SELECT * FROM transactions WHERE wallet_address = ? ORDER BY timestamp DESC LIMIT 1"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The same single-row mapping as getTransactionByHash follows, fed by the one-row result.
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, address)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: Transactions?
        if (_stmt.step()) {
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _result =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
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
   * One-shot list, not a Flow. The comparison is strict, so with timestamp = 1000, rows at 1000
   * and 1001 give only the 1001 row; passing the value from getLastUpdateTimestamp therefore skips
   * rows already stored at that time.
   */
  public override suspend fun getTransactionsAfterTimestamp(address: String, timestamp: Long):
      List<Transactions> {
    val _sql: String =
        "SELECT * FROM transactions WHERE wallet_address = ? AND timestamp > ? ORDER BY timestamp DESC"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, address)
        // The second placeholder binds the timestamp; the order address first, then timestamp
        // follows the ? order in the SQL text.
        _argIndex = 2
        _stmt.bindLong(_argIndex, timestamp)
        val _columnIndexOfTxHash: Int = getColumnIndexOrThrow(_stmt, "tx_hash")
        val _columnIndexOfWalletAddress: Int = getColumnIndexOrThrow(_stmt, "wallet_address")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfTokenSymbol: Int = getColumnIndexOrThrow(_stmt, "token_symbol")
        val _columnIndexOfFromAddress: Int = getColumnIndexOrThrow(_stmt, "from_address")
        val _columnIndexOfToAddress: Int = getColumnIndexOrThrow(_stmt, "to_address")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfNetwork: Int = getColumnIndexOrThrow(_stmt, "network")
        val _columnIndexOfBlockNumber: Int = getColumnIndexOrThrow(_stmt, "block_number")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfContractAddress: Int = getColumnIndexOrThrow(_stmt, "contract_address")
        val _result: MutableList<Transactions> = mutableListOf()
        // Rows are mapped exactly as in the Flow queries, with the newest first, and an empty list
        // is returned when nothing is newer.
        while (_stmt.step()) {
          val _item: Transactions
          val _tmpTxHash: String
          _tmpTxHash = _stmt.getText(_columnIndexOfTxHash)
          val _tmpWalletAddress: String
          _tmpWalletAddress = _stmt.getText(_columnIndexOfWalletAddress)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          val _tmpTokenSymbol: String
          _tmpTokenSymbol = _stmt.getText(_columnIndexOfTokenSymbol)
          val _tmpFromAddress: String
          _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress)
          val _tmpToAddress: String
          _tmpToAddress = _stmt.getText(_columnIndexOfToAddress)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpNetwork: Int
          _tmpNetwork = _stmt.getLong(_columnIndexOfNetwork).toInt()
          val _tmpBlockNumber: Long?
          if (_stmt.isNull(_columnIndexOfBlockNumber)) {
            _tmpBlockNumber = null
          } else {
            _tmpBlockNumber = _stmt.getLong(_columnIndexOfBlockNumber)
          }
          val _tmpFee: String?
          if (_stmt.isNull(_columnIndexOfFee)) {
            _tmpFee = null
          } else {
            _tmpFee = _stmt.getText(_columnIndexOfFee)
          }
          val _tmpContractAddress: String?
          if (_stmt.isNull(_columnIndexOfContractAddress)) {
            _tmpContractAddress = null
          } else {
            _tmpContractAddress = _stmt.getText(_columnIndexOfContractAddress)
          }
          _item =
              Transactions(_tmpTxHash,_tmpWalletAddress,_tmpAmount,_tmpTokenSymbol,_tmpFromAddress,_tmpToAddress,_tmpTimestamp,_tmpNetwork,_tmpBlockNumber,_tmpFee,_tmpContractAddress)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * EXISTS stops at the first match and always yields one row holding 1 or 0, which is cheaper
   * than loading the entity through getTransactionByHash.
   */
  public override suspend fun transactionExists(txHash: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM transactions WHERE tx_hash = ?)"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, txHash)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // The 0-or-1 value is read as an integer and compared with zero, so 1 gives true and 0
          // gives false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Fallback when no row is produced; it reports the hash as absent.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Network-wide form of getLastUpdateTimestamp: the newest timestamp over all wallets on the
   * network, or null when the network has no rows.
   */
  public override suspend fun getLastUpdateTimestampForNetwork(network: Int): Long? {
    val _sql: String = "SELECT MAX(timestamp) FROM transactions WHERE network = ?"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // Widened to Long like every other binding of network, so the comparison uses the same
        // stored form.
        _stmt.bindLong(_argIndex, network.toLong())
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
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
   * Runs in a write transaction; deleting a wallet with no rows is a no-op and raises no error.
   * Active Flows that watch the table rerun afterwards.
   */
  public override suspend fun deleteTransactionsForWallet(address: String): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transactions WHERE wallet_address = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindText(_argIndex, address)
      // A single step executes the DELETE; no rows are produced, and the count of deleted rows is
      // not returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row for the network across all wallets in one statement inside a write
   * transaction.
   */
  public override suspend fun deleteTransactionsForNetwork(network: Int): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transactions WHERE network = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindLong(_argIndex, network.toLong())
      // The network is bound as Long to match how it was stored; a differently typed value would
      // not match.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes by exact hash; an unknown hash deletes nothing, and the call still completes normally.
   */
  public override suspend fun deleteTransactionByHash(txHash: String): Unit =
      androidx.room.util.performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM transactions WHERE tx_hash = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindText(_argIndex, txHash)
      // The statement is stepped once and closed in finally, as in the other delete methods.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every row but keeps the table itself, so later inserts still work and watching Flows
   * emit empty lists.
   */
  public override suspend fun clearAll(): Unit = androidx.room.util.performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM transactions"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // An unfiltered DELETE needs no bindings, so the statement is stepped straight away.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Companion that Room queries for the converter classes this DAO depends on.
   */
  public companion object {
    /**
     * Empty because every column maps straight to SQLite text or integer through the bind and get
     * calls above, so no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
