/*
 * Defines the schema of nine SQLite tables for the app's Room database and hands out one shared
 * DAO object per table group. When Room opens the file, the delegate from createOpenDelegate
 * creates the tables on a new file and drops them when the whole schema is discarded. On every
 * open it compares each live table with the columns and indices described here and stops at the
 * first difference. The table names appear in four places that must stay in step: the CREATE
 * statements, the DROP statements, the validation blocks, and the name lists given to the
 * invalidation tracker and to clearAllTables. DAO objects are built lazily on first request and
 * are given this database to run their queries on.
 */
package com.melnonex.walletapp.DataBase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.melnonex.walletapp.DataBase.DAO.AllTxDAO
import com.melnonex.walletapp.DataBase.DAO.AllTxDAO_Impl
import com.melnonex.walletapp.DataBase.DAO.BalansDAO
import com.melnonex.walletapp.DataBase.DAO.BalansDAO_Impl
import com.melnonex.walletapp.DataBase.DAO.ContactsDao
import com.melnonex.walletapp.DataBase.DAO.ContactsDao_Impl
import com.melnonex.walletapp.DataBase.DAO.NetworksDAO
import com.melnonex.walletapp.DataBase.DAO.NetworksDAO_Impl
import com.melnonex.walletapp.DataBase.DAO.SignerDao
import com.melnonex.walletapp.DataBase.DAO.SignerDao_Impl
import com.melnonex.walletapp.DataBase.DAO.TokensDAO
import com.melnonex.walletapp.DataBase.DAO.TokensDAO_Impl
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao_Impl
import com.melnonex.walletapp.DataBase.DAO.TxDAO
import com.melnonex.walletapp.DataBase.DAO.TxDAO_Impl
import com.melnonex.walletapp.DataBase.DAO.WalletsDAO
import com.melnonex.walletapp.DataBase.DAO.WalletsDAO_Impl

import kotlin.reflect.KClass

/**
 * Concrete form of the abstract DataBase. Each DAO accessor below overrides an abstract method of
 * DataBase and returns the same instance on every call for the life of this object.
 */
public class DataBase_Impl : DataBase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so two threads calling signerDao()
   * for the first time still get a single SignerDao_Impl. Passing this gives the DAO this database
   * for its queries. Every lazy field below follows the same pattern.
   */
  private val _signerDao: Lazy<SignerDao> = lazy {
    SignerDao_Impl(this)
  }

  /**
   * Built on the first networksDao() call and reused afterwards.
   */
  private val _networksDAO: Lazy<NetworksDAO> = lazy {
    NetworksDAO_Impl(this)
  }

  private val _walletsDAO: Lazy<WalletsDAO> = lazy {
    WalletsDAO_Impl(this)
  }

  private val _tokensDAO: Lazy<TokensDAO> = lazy {
    TokensDAO_Impl(this)
  }

  private val _txDAO: Lazy<TxDAO> = lazy {
    TxDAO_Impl(this)
  }

  private val _balansDAO: Lazy<BalansDAO> = lazy {
    BalansDAO_Impl(this)
  }

  private val _allTxDAO: Lazy<AllTxDAO> = lazy {
    AllTxDAO_Impl(this)
  }

  private val _contactsDao: Lazy<ContactsDao> = lazy {
    ContactsDao_Impl(this)
  }

  /**
   * Built on the first transactionsDao() call; the DAO works against the only table whose amount
   * and fee columns are TEXT.
   */
  private val _transactionsDao: Lazy<TransactionsDao> = lazy {
    TransactionsDao_Impl(this)
  }

  /**
   * Builds the object Room calls while opening the file to create, drop, prepare for migration and
   * validate the schema. Any change to a CREATE statement needs a matching change in the
   * validation block and a new version and hash here; otherwise the open fails on the hash check
   * or on validation.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 10 is the schema version. The first string is the value createAllTables stores in
    // room_master_table, and Room compares the stored value with it on open. A stored value equal
    // to the second string is also accepted as a match.
    val _openDelegate = object : RoomOpenDelegate(10, "bc75ef5ce98d35a1492b06884f71185f",
        "8d3710f4509bdc84af9d8e798348c157") {
      // Runs on a new file. Every statement uses IF NOT EXISTS, so a table that already exists is
      // left untouched instead of raising an error. room_master_table is written last, after all
      // nine data tables.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The signers key is address with no collation, so two addresses that differ only in
        // letter case become two rows. This differs from the Contacts key, which uses NOCASE.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `signers` (`name` TEXT NOT NULL, `email` TEXT NOT NULL, `telephone` TEXT NOT NULL, `type` INTEGER NOT NULL, `address` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`address`))")
        // network_id is the only key, so inserting two networks with the same id collides no
        // matter how the other columns differ.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Networks` (`network_id` INTEGER NOT NULL, `network_name` TEXT NOT NULL, `link` TEXT NOT NULL, `address_explorer` TEXT NOT NULL, `tx_explorer` TEXT NOT NULL, `block_explorer` TEXT NOT NULL, `info` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`network_id`))")
        // Columns marked COLLATE NOCASE (addr, slist) compare equal when they differ only in ASCII
        // letter case; for example, an equality test on addr treats 'AB' and 'ab' as the same.
        // addr_info is the only column in this table without NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Wallets` (`wallet_id` INTEGER NOT NULL, `network` INTEGER NOT NULL, `myFlags` TEXT NOT NULL, `wallet_type` INTEGER NOT NULL, `name` TEXT NOT NULL, `info` TEXT NOT NULL, `addr` TEXT NOT NULL COLLATE NOCASE, `addr_info` TEXT, `myUNID` TEXT NOT NULL, `tokenShortNames` TEXT NOT NULL, `slist` TEXT NOT NULL COLLATE NOCASE, `minSignersCount` INTEGER NOT NULL, `group_id` TEXT NOT NULL, PRIMARY KEY(`wallet_id`))")
        // `from` needs backticks because FROM is an SQL keyword. unid is the key and uses NOCASE,
        // so a row with unid 'X1' collides with an existing 'x1'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TX` (`unid` TEXT NOT NULL COLLATE NOCASE, `id` INTEGER NOT NULL, `tx` TEXT NOT NULL COLLATE NOCASE, `minsign` INTEGER NOT NULL, `waitEC` TEXT NOT NULL COLLATE NOCASE, `signedEC` TEXT NOT NULL COLLATE NOCASE, `waitEmail` TEXT NOT NULL COLLATE NOCASE, `signedEmail` TEXT NOT NULL COLLATE NOCASE, `waitSMS` TEXT NOT NULL COLLATE NOCASE, `signedSMS` TEXT NOT NULL COLLATE NOCASE, `network` INTEGER NOT NULL, `token` TEXT NOT NULL, `to_addr` TEXT NOT NULL COLLATE NOCASE, `info` TEXT NOT NULL, `tx_value` REAL NOT NULL, `value_hex` TEXT NOT NULL, `init_ts` INTEGER NOT NULL, `eMSG` TEXT NOT NULL, `instant` INTEGER NOT NULL, `json_info` TEXT NOT NULL, `lifetime` INTEGER NOT NULL, `cancel` INTEGER NOT NULL, `deny` TEXT NOT NULL, `from` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `r1` TEXT NOT NULL, PRIMARY KEY(`unid`))")
        // Composite key of network_id, name and addr. Because addr is NOCASE, (1, 'T', 'AB') and
        // (1, 'T', 'ab') are the same key, while (1, 'U', 'AB') is a new row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Tokens` (`network_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `addr` TEXT NOT NULL COLLATE NOCASE, `myFlags` TEXT NOT NULL, `decimals` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`network_id`, `name`, `addr`))")
        // This unique index covers the same three columns as the primary key. The Tokens
        // validation block expects this exact name, uniqueness and column order, so changing or
        // removing it here without changing that block makes validation fail.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Tokens_network_id_name_addr` ON `Tokens` (`network_id`, `name`, `addr`)")
        // The key order is name, addr, network_id, which is not the column order. The validation
        // block records this as key positions 1, 2 and 3, with contract at 0. amount and price are
        // REAL, so they hold floating-point values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Balans` (`name` TEXT NOT NULL, `contract` TEXT NOT NULL COLLATE NOCASE, `addr` TEXT NOT NULL COLLATE NOCASE, `network_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`name`, `addr`, `network_id`))")
        // Like the Tokens index, this must match the Index entry in the Balans validation block in
        // name, uniqueness and column order.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Balans_name_addr_network_id` ON `Balans` (`name`, `addr`, `network_id`)")
        // AllTX has exactly the same column list as TX. The two tables are created and validated
        // separately, so a column change in one does not carry over to the other.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AllTX` (`unid` TEXT NOT NULL COLLATE NOCASE, `id` INTEGER NOT NULL, `tx` TEXT NOT NULL COLLATE NOCASE, `minsign` INTEGER NOT NULL, `waitEC` TEXT NOT NULL COLLATE NOCASE, `signedEC` TEXT NOT NULL COLLATE NOCASE, `waitEmail` TEXT NOT NULL COLLATE NOCASE, `signedEmail` TEXT NOT NULL COLLATE NOCASE, `waitSMS` TEXT NOT NULL COLLATE NOCASE, `signedSMS` TEXT NOT NULL COLLATE NOCASE, `network` INTEGER NOT NULL, `token` TEXT NOT NULL, `to_addr` TEXT NOT NULL COLLATE NOCASE, `info` TEXT NOT NULL, `tx_value` REAL NOT NULL, `value_hex` TEXT NOT NULL, `init_ts` INTEGER NOT NULL, `eMSG` TEXT NOT NULL, `instant` INTEGER NOT NULL, `json_info` TEXT NOT NULL, `lifetime` INTEGER NOT NULL, `cancel` INTEGER NOT NULL, `deny` TEXT NOT NULL, `from` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `r1` TEXT NOT NULL, PRIMARY KEY(`unid`))")
        // address is both the key and NOCASE, so there can be only one contact per address when
        // ASCII case is ignored.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`ownerName` TEXT NOT NULL, `address` TEXT NOT NULL COLLATE NOCASE, `blockchain` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`address`))")
        // Here amount and fee are TEXT, not REAL, and block_number, fee and contract_address may
        // be NULL. tx_hash has no collation, so hashes that differ only in case are separate keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`tx_hash` TEXT NOT NULL, `wallet_address` TEXT NOT NULL, `amount` TEXT NOT NULL, `token_symbol` TEXT NOT NULL, `from_address` TEXT NOT NULL, `to_address` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `network` INTEGER NOT NULL, `block_number` INTEGER, `fee` TEXT, `contract_address` TEXT, PRIMARY KEY(`tx_hash`))")
        // This bookkeeping table does not appear in the DROP list, the tracker list or the
        // clearAllTables list.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed key 42 keeps exactly one row. Running createAllTables
        // again overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc75ef5ce98d35a1492b06884f71185f')")
      }

      // Removes the nine data tables and leaves room_master_table in place. IF EXISTS lets it run
      // on a file where some tables were never created. Room calls it when it discards the schema
      // instead of migrating it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `signers`")
        connection.execSQL("DROP TABLE IF EXISTS `Networks`")
        connection.execSQL("DROP TABLE IF EXISTS `Wallets`")
        connection.execSQL("DROP TABLE IF EXISTS `TX`")
        connection.execSQL("DROP TABLE IF EXISTS `Tokens`")
        connection.execSQL("DROP TABLE IF EXISTS `Balans`")
        connection.execSQL("DROP TABLE IF EXISTS `AllTX`")
        connection.execSQL("DROP TABLE IF EXISTS `Contacts`")
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
      }

      // Nothing runs after first creation beyond what createAllTables already did.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to this connection on every open. Without this call,
        // observers of the tables listed in createInvalidationTracker would not be told about
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before migrations run. The shadow table map in
        // createInvalidationTracker is empty, so this schema declares no FTS tables of its own.
        dropFtsSyncTriggers(connection)
      }

      // No extra work runs after migrations finish.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the nine tables in creation order and returns at the first mismatch, so later
      // tables are not inspected while an earlier one differs. Each block builds the expected
      // TableInfo from each column's name, type affinity, NOT NULL flag, key position and default,
      // then reads the live table with TableInfo.read and compares the two. A success result comes
      // only after all nine match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // LinkedHashMap keeps insertion order, so the expected description in an error message
        // lists columns in the same order as the CREATE statement.
        val _columnsSigners = LinkedHashMap<String, TableInfo.Column>()
        _columnsSigners.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigners.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigners.put("telephone", TableInfo.Column("telephone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigners.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Key position 1 marks address as the single key column. A position of 0 on the other
        // columns means they are not part of the key.
        _columnsSigners.put("address", TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigners.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty, matching the signers CREATE statement, which declares no foreign
        // keys or extra indices. An index added to the table without a matching entry here makes
        // the comparison fail.
        val _foreignKeysSigners = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSigners = mutableSetOf<TableInfo.Index>()
        val _infoSigners = TableInfo("signers", _columnsSigners, _foreignKeysSigners, _indicesSigners)
        // Reads the table as it exists in the file, including its columns, foreign keys and
        // indices. If the table is missing, the result has no columns and the comparison fails.
        val _existingSigners = TableInfo.read(connection, "signers")
        if (!_infoSigners.equals(_existingSigners)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found descriptions so the differing table can be compared side by side.
          return RoomOpenDelegate.ValidationResult(false, """
              |signers(com.melnonex.walletapp.DataBase.Entities.Signer).
              | Expected:
              |""".trimMargin() + _infoSigners + """
              | Found:
              |""".trimMargin() + _existingSigners)
        }
        // Networks: network_id alone is the key at position 1, and every column is required.
        val _columnsNetworks = LinkedHashMap<String, TableInfo.Column>()
        _columnsNetworks.put("network_id", TableInfo.Column("network_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("network_name", TableInfo.Column("network_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("link", TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("address_explorer", TableInfo.Column("address_explorer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("tx_explorer", TableInfo.Column("tx_explorer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("block_explorer", TableInfo.Column("block_explorer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("info", TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworks.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNetworks = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesNetworks = mutableSetOf<TableInfo.Index>()
        val _infoNetworks = TableInfo("Networks", _columnsNetworks, _foreignKeysNetworks, _indicesNetworks)
        val _existingNetworks = TableInfo.read(connection, "Networks")
        if (!_infoNetworks.equals(_existingNetworks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Networks(com.melnonex.walletapp.DataBase.Entities.Networks).
              | Expected:
              |""".trimMargin() + _infoNetworks + """
              | Found:
              |""".trimMargin() + _existingNetworks)
        }
        // Wallets: addr_info is the only column checked with notNull false, matching the only
        // column in its CREATE statement without NOT NULL.
        val _columnsWallets = LinkedHashMap<String, TableInfo.Column>()
        _columnsWallets.put("wallet_id", TableInfo.Column("wallet_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("network", TableInfo.Column("network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("myFlags", TableInfo.Column("myFlags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("wallet_type", TableInfo.Column("wallet_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("info", TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("addr", TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("addr_info", TableInfo.Column("addr_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("myUNID", TableInfo.Column("myUNID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("tokenShortNames", TableInfo.Column("tokenShortNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("slist", TableInfo.Column("slist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("minSignersCount", TableInfo.Column("minSignersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWallets.put("group_id", TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWallets = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesWallets = mutableSetOf<TableInfo.Index>()
        val _infoWallets = TableInfo("Wallets", _columnsWallets, _foreignKeysWallets, _indicesWallets)
        val _existingWallets = TableInfo.read(connection, "Wallets")
        if (!_infoWallets.equals(_existingWallets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Wallets(com.melnonex.walletapp.DataBase.Entities.Wallets).
              | Expected:
              |""".trimMargin() + _infoWallets + """
              | Found:
              |""".trimMargin() + _existingWallets)
        }
        // TX: 27 columns, with unid as the only key. The list must match the CREATE statement
        // column for column.
        val _columnsTX = LinkedHashMap<String, TableInfo.Column>()
        _columnsTX.put("unid", TableInfo.Column("unid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("tx", TableInfo.Column("tx", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("minsign", TableInfo.Column("minsign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("waitEC", TableInfo.Column("waitEC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("signedEC", TableInfo.Column("signedEC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("waitEmail", TableInfo.Column("waitEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("signedEmail", TableInfo.Column("signedEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("waitSMS", TableInfo.Column("waitSMS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("signedSMS", TableInfo.Column("signedSMS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("network", TableInfo.Column("network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("to_addr", TableInfo.Column("to_addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("info", TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // tx_value is checked as REAL and value_hex as TEXT, matching the CREATE statement.
        _columnsTX.put("tx_value", TableInfo.Column("tx_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("value_hex", TableInfo.Column("value_hex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("init_ts", TableInfo.Column("init_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("eMSG", TableInfo.Column("eMSG", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("instant", TableInfo.Column("instant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("json_info", TableInfo.Column("json_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("lifetime", TableInfo.Column("lifetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("cancel", TableInfo.Column("cancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("deny", TableInfo.Column("deny", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("from", TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTX.put("r1", TableInfo.Column("r1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTX = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTX = mutableSetOf<TableInfo.Index>()
        val _infoTX = TableInfo("TX", _columnsTX, _foreignKeysTX, _indicesTX)
        val _existingTX = TableInfo.read(connection, "TX")
        if (!_infoTX.equals(_existingTX)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |TX(com.melnonex.walletapp.DataBase.Entities.TX).
              | Expected:
              |""".trimMargin() + _infoTX + """
              | Found:
              |""".trimMargin() + _existingTX)
        }
        // Tokens: key positions 1, 2 and 3 must follow the order in PRIMARY KEY(network_id, name,
        // addr). Swapping two positions makes an otherwise identical table fail.
        val _columnsTokens = LinkedHashMap<String, TableInfo.Column>()
        _columnsTokens.put("network_id", TableInfo.Column("network_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTokens.put("name", TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTokens.put("addr", TableInfo.Column("addr", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTokens.put("myFlags", TableInfo.Column("myFlags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTokens.put("decimals", TableInfo.Column("decimals", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTokens.put("info", TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTokens = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTokens = mutableSetOf<TableInfo.Index>()
        // The expected unique index lists its columns in order, with ASC for each. It must match
        // the index created in createAllTables.
        _indicesTokens.add(TableInfo.Index("index_Tokens_network_id_name_addr", true, listOf("network_id", "name", "addr"), listOf("ASC", "ASC", "ASC")))
        val _infoTokens = TableInfo("Tokens", _columnsTokens, _foreignKeysTokens, _indicesTokens)
        val _existingTokens = TableInfo.read(connection, "Tokens")
        if (!_infoTokens.equals(_existingTokens)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Tokens(com.melnonex.walletapp.DataBase.Entities.Tokens).
              | Expected:
              |""".trimMargin() + _infoTokens + """
              | Found:
              |""".trimMargin() + _existingTokens)
        }
        // Balans: the positions name=1, addr=2, network_id=3 follow the PRIMARY KEY clause, not
        // the column order. That is why contract, listed second, has 0.
        val _columnsBalans = LinkedHashMap<String, TableInfo.Column>()
        _columnsBalans.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBalans.put("contract", TableInfo.Column("contract", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBalans.put("addr", TableInfo.Column("addr", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBalans.put("network_id", TableInfo.Column("network_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBalans.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBalans.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBalans = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesBalans = mutableSetOf<TableInfo.Index>()
        // Must match index_Balans_name_addr_network_id as created, including its uniqueness and
        // column order.
        _indicesBalans.add(TableInfo.Index("index_Balans_name_addr_network_id", true, listOf("name", "addr", "network_id"), listOf("ASC", "ASC", "ASC")))
        val _infoBalans = TableInfo("Balans", _columnsBalans, _foreignKeysBalans, _indicesBalans)
        val _existingBalans = TableInfo.read(connection, "Balans")
        if (!_infoBalans.equals(_existingBalans)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Balans(com.melnonex.walletapp.DataBase.Entities.Balans).
              | Expected:
              |""".trimMargin() + _infoBalans + """
              | Found:
              |""".trimMargin() + _existingBalans)
        }
        // AllTX: the same 27 column descriptions as TX, checked under its own table name.
        val _columnsAllTX = LinkedHashMap<String, TableInfo.Column>()
        _columnsAllTX.put("unid", TableInfo.Column("unid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("tx", TableInfo.Column("tx", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("minsign", TableInfo.Column("minsign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("waitEC", TableInfo.Column("waitEC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("signedEC", TableInfo.Column("signedEC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("waitEmail", TableInfo.Column("waitEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("signedEmail", TableInfo.Column("signedEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("waitSMS", TableInfo.Column("waitSMS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("signedSMS", TableInfo.Column("signedSMS", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("network", TableInfo.Column("network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("to_addr", TableInfo.Column("to_addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("info", TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("tx_value", TableInfo.Column("tx_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("value_hex", TableInfo.Column("value_hex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("init_ts", TableInfo.Column("init_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("eMSG", TableInfo.Column("eMSG", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("instant", TableInfo.Column("instant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("json_info", TableInfo.Column("json_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("lifetime", TableInfo.Column("lifetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("cancel", TableInfo.Column("cancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("deny", TableInfo.Column("deny", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("from", TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllTX.put("r1", TableInfo.Column("r1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAllTX = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAllTX = mutableSetOf<TableInfo.Index>()
        val _infoAllTX = TableInfo("AllTX", _columnsAllTX, _foreignKeysAllTX, _indicesAllTX)
        val _existingAllTX = TableInfo.read(connection, "AllTX")
        if (!_infoAllTX.equals(_existingAllTX)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AllTX(com.melnonex.walletapp.DataBase.Entities.AllTX).
              | Expected:
              |""".trimMargin() + _infoAllTX + """
              | Found:
              |""".trimMargin() + _existingAllTX)
        }
        // Contacts: address is the key at position 1, and ownerName, blockchain and token are
        // required TEXT columns.
        val _columnsContacts = LinkedHashMap<String, TableInfo.Column>()
        _columnsContacts.put("ownerName", TableInfo.Column("ownerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("address", TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("blockchain", TableInfo.Column("blockchain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContacts.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContacts = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesContacts = mutableSetOf<TableInfo.Index>()
        val _infoContacts = TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts)
        val _existingContacts = TableInfo.read(connection, "Contacts")
        if (!_infoContacts.equals(_existingContacts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Contacts(com.melnonex.walletapp.DataBase.Entities.Contacts).
              | Expected:
              |""".trimMargin() + _infoContacts + """
              | Found:
              |""".trimMargin() + _existingContacts)
        }
        // transactions: the three columns with notNull false must stay nullable in the CREATE
        // statement, and required columns there must stay required here.
        val _columnsTransactions = LinkedHashMap<String, TableInfo.Column>()
        _columnsTransactions.put("tx_hash", TableInfo.Column("tx_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("wallet_address", TableInfo.Column("wallet_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("token_symbol", TableInfo.Column("token_symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("from_address", TableInfo.Column("from_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("to_address", TableInfo.Column("to_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("network", TableInfo.Column("network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("block_number", TableInfo.Column("block_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fee", TableInfo.Column("fee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("contract_address", TableInfo.Column("contract_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactions = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTransactions = mutableSetOf<TableInfo.Index>()
        val _infoTransactions = TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
        val _existingTransactions = TableInfo.read(connection, "transactions")
        if (!_infoTransactions.equals(_existingTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transactions(com.melnonex.walletapp.DataBase.Entities.Transactions).
              | Expected:
              |""".trimMargin() + _infoTransactions + """
              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        // Reached only when all nine tables match; a null message means there is no error to
        // report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Room calls the returned delegate when it opens the database.
    return _openDelegate
  }

  /**
   * Lists the tables whose writes Room can report to observers. Both maps are empty, meaning no
   * FTS shadow tables and no views. A table missing from this list cannot be observed.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = mutableMapOf<String, String>()
    val _viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "signers", "Networks", "Wallets", "TX", "Tokens", "Balans", "AllTX", "Contacts", "transactions")
  }

  public override fun clearAllTables() {
    // Deletes every row from the nine tables and keeps their structure. false says there are no
    // foreign keys to handle, matching the empty foreign key sets in validation. room_master_table
    // is not listed, so its hash row is kept.
    super.performClear(false, "signers", "Networks", "Wallets", "TX", "Tokens", "Balans", "AllTX", "Contacts", "transactions")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room
   * reads this map when it resolves type converters for each DAO.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(SignerDao::class, SignerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NetworksDAO::class, NetworksDAO_Impl.getRequiredConverters())
    // WalletsDAO_Impl exposes its list as the property requiredConverters rather than through
    // getRequiredConverters(). Either way, it supplies a list for the map.
    _typeConvertersMap.put(WalletsDAO::class, WalletsDAO_Impl.requiredConverters)
    _typeConvertersMap.put(TokensDAO::class, TokensDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(TxDAO::class, TxDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(BalansDAO::class, BalansDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(AllTxDAO::class, AllTxDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactsDao::class, ContactsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionsDao::class, TransactionsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec classes are required when the database is
   * built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list without reading the given map, so no automatic migrations come from this
   * class.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy field. The first call builds the DAO, and later calls return that
   * same object.
   */
  public override fun signerDao(): SignerDao = _signerDao.value

  public override fun networksDao(): NetworksDAO = _networksDAO.value

  public override fun walletsDao(): WalletsDAO = _walletsDAO.value

  public override fun tokensDao(): TokensDAO = _tokensDAO.value

  public override fun txDao(): TxDAO = _txDAO.value

  public override fun balansDAO(): BalansDAO = _balansDAO.value

  public override fun allTXDAO(): AllTxDAO = _allTxDAO.value

  /**
   * walletAddressDao() returns the shared ContactsDao instance, the same object on every call.
   */
  public override fun walletAddressDao(): ContactsDao = _contactsDao.value

  /**
   * Returns the shared TransactionsDao, which is created on first use like the other accessors.
   */
  public override fun transactionsDao(): TransactionsDao = _transactionsDao.value
}
