/*
 * Declares Room access to the transactions table: lookups and deletes by txHash, per-wallet
 * queries that match an address on either fromAddress or toAddress, and filters by network or
 * tokenSymbol. The methods that return Flow are observable streams that emit again when the table
 * changes, while the suspend methods return a single result. insertTransactionsIfNotExists is the
 * only method with a body, and it combines transactionExists and insertTransaction inside one
 * transaction.
 */
package com.melnonex.walletapp.DataBase.DAO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.melnonex.walletapp.DataBase.Entities.Transactions

import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionsDao {
    /**
     * REPLACE overwrites an existing row on a key conflict instead of failing; insertTransactions
     * uses the same strategy for every element of its list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: Transactions)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransactions(transactions: List<Transactions>)

    /**
     * A wallet's history is every row where the address is either sender or receiver, newest
     * timestamp first. A row with the same address on both sides matches once, because it is a
     * single row.
     */
    @Query("SELECT * FROM transactions WHERE fromAddress = :address OR toAddress = :address ORDER BY timestamp DESC")
    fun getTransactionsForWallet(address: String): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions WHERE toAddress = :toAddress ORDER BY timestamp DESC")
    fun getTransactionsTo(toAddress: String): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions WHERE fromAddress = :fromAddress ORDER BY timestamp DESC")
    fun getTransactionsFrom(fromAddress: String): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions WHERE tokenSymbol = :tokenSymbol ORDER BY timestamp DESC")
    fun getTransactionsByToken(tokenSymbol: String): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions WHERE network = :network ORDER BY timestamp DESC")
    fun getTransactionsForNetwork(network: Int): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions ORDER BY timestamp DESC")
    fun getAllTransactions(): Flow<List<Transactions>>

    @Query("SELECT * FROM transactions WHERE txHash = :txHash LIMIT 1")
    suspend fun getTransactionByHash(txHash: String): Transactions?

    @Query("DELETE FROM transactions WHERE fromAddress = :address OR toAddress = :address")
    suspend fun deleteTransactionsForWallet(address: String)

    @Query("DELETE FROM transactions WHERE txHash = :txHash")
    suspend fun deleteTransactionByHash(txHash: String)

    /**
     * Counts rows that match the address on either side, using the same condition as
     * getTransactionsForWallet.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE fromAddress = :address OR toAddress = :address")
    suspend fun getTransactionCount(address: String): Int

    /**
     * MAX over zero matching rows yields NULL, which is why the result is a nullable Long;
     * getLastUpdateTimestampForNetwork behaves the same way.
     */
    @Query("SELECT MAX(timestamp) FROM transactions WHERE fromAddress = :address OR toAddress = :address")
    suspend fun getLastUpdateTimestamp(address: String): Long?

    @Query("SELECT * FROM transactions WHERE fromAddress = :address OR toAddress = :address ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLastTransactionForWallet(address: String): Transactions?

    @Query("SELECT * FROM transactions WHERE (fromAddress = :address OR toAddress = :address) AND timestamp > :timestamp ORDER BY timestamp DESC")
    suspend fun getTransactionsAfterTimestamp(address: String, timestamp: Long): List<Transactions>

    @Query("SELECT MAX(timestamp) FROM transactions WHERE network = :network")
    suspend fun getLastUpdateTimestampForNetwork(network: Int): Long?

    @Query("SELECT EXISTS(SELECT 1 FROM transactions WHERE txHash = :txHash LIMIT 1)")
    suspend fun transactionExists(txHash: String): Boolean

    /**
     * The check and the insert for every item share one transaction, so the batch commits or rolls
     * back as a whole. For [A, B, A2], where A2 has A's txHash and A is new, A is inserted, and A2
     * is then skipped because A is already visible inside the transaction.
     */
    @Transaction
    suspend fun insertTransactionsIfNotExists(transactions: List<Transactions>) {
        transactions.forEach { tx ->
            if (!transactionExists(tx.txHash)) {
                // A row that already has this txHash is left unchanged, unlike insertTransactions,
                // whose REPLACE strategy overwrites rows on a key conflict.
                insertTransaction(tx)
            }
        }
    }

    @Query("DELETE FROM transactions WHERE network = :network")
    suspend fun deleteTransactionsForNetwork(network: Int)

    @Query("DELETE FROM transactions")
    suspend fun clearAll()

    /**
     * Room matches the row by the entity's primary key. If no row has that key, nothing changes
     * and no error is raised.
     */
    @Update
    suspend fun updateTransaction(transaction: Transactions)
}
