/*
 * Wraps the DAOs of one DataBase, exposing their live queries as properties and their writes as
 * suspend functions. The DAOs and live sources are taken once at construction, so each LiveData or
 * Flow is a single shared object that refreshes when its tables change. Most methods forward
 * directly to a DAO; the contact writes and clearAll switch to Dispatchers.IO first.
 */
package com.melnonex.walletapp.Repository

import androidx.lifecycle.LiveData
import com.melnonex.walletapp.DataBase.DAO.NetworkBalance
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao
import com.melnonex.walletapp.DataBase.DataBase
import com.melnonex.walletapp.DataBase.Entities.Balans
import com.melnonex.walletapp.DataBase.Entities.Contacts
import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.DataBase.Entities.Wallets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The view model's single door to the database.
 */
class AppRepository(private val db: DataBase) {
    private val signerDao = db.signerDao()
    private val networksDao = db.networksDao()
    private val walletsDao = db.walletsDao()
    private val tokensDao = db.tokensDao()
    private val txDao = db.txDao()
    private val balansDao = db.balansDAO()
    private val contactsDao = db.walletAddressDao()

    // Handed to the BlockchainAPI history loaders
    val transactionsDao: TransactionsDao = db.transactionsDao()

    // Live sources
    val networks: LiveData<List<Networks>> = networksDao.getLiveNetworks()
    /**
     * These LiveData and Flow sources run no query until they are observed or collected.
     */
    val allSigners: LiveData<List<Signer>> = signerDao.getAllSigners()
    /**
     * Backed by TxDAO_Impl.getAllTX, so insertTX, updateTxStatus and updateTxDeny each cause it to
     * emit a fresh list.
     */
    val allTX: LiveData<List<TX>> = txDao.getAllTX()
    val liveWallets: LiveData<List<Wallets>> = walletsDao.getLiveWallets()
    val networkBalances: LiveData<List<NetworkBalance>> = balansDao.getNetworkBalances()
    val allTransactions: Flow<List<Transactions>> = transactionsDao.getAllTransactions()
    val allWalletAddresses: Flow<List<Contacts>> = contactsDao.getAllAddresses()

    // Networks
    suspend fun updateNetworks(list: List<Networks>) = networksDao.insertAll(list)

    // Wallets, tokens and balances
    suspend fun addWallets(list: List<Wallets>) = walletsDao.addWallets(list)

    /**
     * Pass a main network id and a test network id; wallets on either network are returned, sorted
     * by info.
     */
    suspend fun getWalletsByNetwork(network: Int, testNetwork: Int): List<Wallets> =
        walletsDao.getWalletsByNetwork(network, testNetwork)

    suspend fun fetchAllWallets(): List<Wallets> = walletsDao.fetchAllWallets()

    suspend fun updateWalletFlags(unid: String, newFlags: String) = walletsDao.updateWalletFlags(unid, newFlags)

    suspend fun addTokens(tokens: List<Tokens>) = tokensDao.add(tokens)

    suspend fun getTokensByNetwork(network: Int): List<Tokens> = tokensDao.getTokensByNetwork(network)

    suspend fun insertBalans(balans: Balans) = balansDao.insert(balans)

    // Signers
    suspend fun insertSigner(signer: Signer) = signerDao.insert(signer)

    /**
     * update and delete find the signer by its primary key, address. A signer whose address is not
     * stored is left unchanged.
     */
    suspend fun updateSigner(signer: Signer) = signerDao.update(signer)

    suspend fun deleteSigner(signer: Signer) = signerDao.delete(signer)

    // Transfer proposals
    suspend fun insertTX(list: List<TX>) = txDao.insertAll(list)

    /**
     * Matches unid without regard to case, and an unknown unid changes no row.
     */
    suspend fun updateTxStatus(unid: String, status: Int) = txDao.updateStatus(unid, status)

    suspend fun updateTxDeny(unid: String, deny: String) = txDao.updateDeny(unid, deny)

    // Contacts (the DAO blocks, so it runs on IO)
    suspend fun insertWalletAddress(item: Contacts) = withContext(Dispatchers.IO) { contactsDao.insertWalletAddress(item) }

    suspend fun deleteWalletAddress(item: Contacts) = withContext(Dispatchers.IO) { contactsDao.deleteWalletAddresses(item) }

    // Empties every table
    suspend fun clearAll() = withContext(Dispatchers.IO) { db.clearAllTables() }
}
