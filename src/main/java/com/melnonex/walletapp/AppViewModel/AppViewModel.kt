package com.melnonex.walletapp.AppViewModel

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.bytesToPrivateKey
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.getPrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.BlockchainAPI.getAllEthWalletsTransactions
import com.melnonex.walletapp.BlockchainAPI.getAllWalletsTransactions
import com.melnonex.walletapp.DataBase.Entities.Contacts
import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Parsing.parseNetworks
import com.melnonex.walletapp.Repository.AppRepository
import com.melnonex.walletapp.Server.getAPIString
import com.melnonex.walletapp.feature.nfc.NFC
import com.melnonex.walletapp.feature.settings.SettingsViewModel

import java.io.IOException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

// The app's state and actions; the helpers in this package extend it.
class AppViewModel(
    val repository: AppRepository,
    application: Application,
    val settingsViewModel: SettingsViewModel
) : AndroidViewModel(application) {

    val context: Context = application
    val myNFC = NFC()

    // Live tables
    val networks: LiveData<List<Networks>> = repository.networks
    val allSigners: LiveData<List<Signer>> = repository.allSigners
    val allTX: LiveData<List<TX>> = repository.allTX
    val transactions: LiveData<List<Transactions>> = repository.allTransactions.asLiveData()
    val allWalletAddresses: LiveData<List<Contacts>> = repository.allWalletAddresses.asLiveData()

    // Signers and contacts are read as .value outside any screen (key import, export), so they stay observed
    private val keepLoaded = Observer<Any> {}

    // Result of filterWallets: wallets of walletsNetwork (and its test network) or all, hidden ones only with showHiddenWallets
    val _filteredWallets = MutableLiveData<List<Wallets>>(emptyList())
    val filteredWallets: LiveData<List<Wallets>> = _filteredWallets
    var walletsNetwork: Int? = null
    var showHiddenWallets = false
    // An address scanned on Home, for the recipient of the Send that the result sheet opens
    var qrScanResult: String? = null

    // The wallet opened on the wallets page (null shows the list) and the one picked to send from
    private val _chooseWallet = MutableLiveData<Wallets?>(null)
    val chooseWallet: LiveData<Wallets?> = _chooseWallet
    private val _selectedWallet = MutableLiveData<Wallets?>(null)
    val selectedWallet: LiveData<Wallets?> = _selectedWallet

    private val _isRegistered = MutableLiveData(false)
    val isRegistered: LiveData<Boolean> = _isRegistered
    private val _isImportingKey = MutableLiveData(false)

    // One-off event: go to "App" (collected by onCreateEffect)
    private val _navigateToApp = Channel<Unit>(Channel.CONFLATED)
    val navigateToApp: Flow<Unit> = _navigateToApp.receiveAsFlow()

    init {
        allSigners.observeForever(keepLoaded)
        allWalletAddresses.observeForever(keepLoaded)
        viewModelScope.launch {
            settingsViewModel.onTestNetworksChanged.collect(TestNetworksCollector(this@AppViewModel))
        }
    }

    override fun onCleared() {
        allSigners.removeObserver(keepLoaded)
        allWalletAddresses.removeObserver(keepLoaded)
    }

    // Networks

    suspend fun addNetworks(context: Context) = addNetworksFromServer(context, this)

    // Reloads the server's network list; on failure the stored list stays
    fun refreshNetworks() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = parseNetworks(getAPIString(context, "netlist/1"))
                if (list.isNotEmpty()) repository.updateNetworks(list)
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error refreshing networks", e)
                withContext(Dispatchers.Main) { notifyNetworksRefreshFailed() }
            }
        }
    }

    // The test-network setting changed: rewrite the networks and re-filter the wallets
    suspend fun handleTestNetworksChanged(value: Boolean) {
        Log.d("AppViewModel", "Test networks shown: $value")
        addNetworksFromServer(context, this)
        filterWallets()
    }

    // Test network of a main network: 1000 -> 1010, 3000 -> 3040, 5000 -> 5010, 5800 -> 5810
    fun getTestNetworkId(id: Int): Int = if (id == 3000) 3040 else id + 10

    // Wallets

    fun filterWallets() {
        val network = walletsNetwork
        val showHidden = showHiddenWallets
        viewModelScope.launch(Dispatchers.IO) {
            refreshFilteredWallets(Ref.ObjectRef(), network, showHidden)
        }
    }

    fun refreshWallets(context: Context, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { updateWallets(context, onComplete) }
    }

    suspend fun fillWallets(context: Context) = updateWallets(context) {}

    fun chooseWallet(wallet: Wallets?) {
        _chooseWallet.value = wallet
    }

    fun selectWallet(wallet: Wallets) {
        _selectedWallet.value = wallet
    }

    fun createNewWallet(
        context: Context,
        signers: List<String>,
        threshold: Int,
        networkId: String,
        name: String,
        onSuccess: () -> Unit
    ) {
        // A copy, because the form's list may change while the task runs
        val keys = signers.toList()
        viewModelScope.launch(Dispatchers.IO) {
            createNewWalletTask(keys, threshold, networkId, name, this@AppViewModel, context, onSuccess)
        }
    }

    suspend fun createWallet(context: Context, msg: String) = createWalletTask(context, msg, this)

    // Drops one signer slot of the create-wallet form
    fun removeSigner(index: Int, signerKeys: MutableList<String>) {
        signerKeys.removeAt(index)
    }

    // Hides (myFlags starting with "1") or shows a wallet, on the server and here
    fun setWalletVisibility(context: Context, wallet: Wallets, hidden: Boolean, onComplete: () -> Unit = {}) {
        val flags = (if (hidden) "1" else "0") + wallet.myFlags.drop(1)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val answer = JSONObject(getAPIString(context, "setWalletFlags", fields("myUNID" to wallet.myUNID, "myFlags" to flags), post = true))
                if (answer.has("ERROR")) {
                    withContext(Dispatchers.Main) { showWalletFlagsError() }
                    return@launch
                }
                repository.updateWalletFlags(wallet.myUNID, flags)
                withContext(Dispatchers.Main) {
                    if (_chooseWallet.value?.myUNID == wallet.myUNID) _chooseWallet.value = wallet.copy(myFlags = flags)
                    runOnWalletFlagsComplete { filterWallets(); onComplete() }
                }
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error setting wallet visibility", e)
                withContext(Dispatchers.Main) { showWalletVisibilityError(context) }
            }
        }
    }

    // Tokens

    fun refreshTokens(onComplete: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val tokens = Gson().fromJson(getAPIString(context, "tokens"), Array<Tokens>::class.java).toList()
                repository.addTokens(tokens)
                withContext(Dispatchers.Main) { refreshTokensComplete(onComplete) }
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error refreshing tokens", e)
                withContext(Dispatchers.Main) { refreshTokensFailed(onComplete) }
            }
        }
    }

    // Transactions: the explorers' history of the TRON and ETH wallets into the database

    fun loadTransactions(onComplete: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val wallets = repository.fetchAllWallets()
                val tokens = repository.getTokensByNetwork(5000) + repository.getTokensByNetwork(5010)
                getAllWalletsTransactions(wallets.filter { it.network == 5000 || it.network == 5010 }, repository.transactionsDao, tokens)
                getAllEthWalletsTransactions(wallets.filter { it.network == 3000 || it.network == 3040 }, repository.transactionsDao)
                withContext(Dispatchers.Main) { fetchAndStoreTransactionsComplete(onComplete) }
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error fetching transactions", e)
                withContext(Dispatchers.Main) { fetchAndStoreTransactionsError() }
            }
        }
    }

    // Transfer proposals

    // Loads the proposals that wait for or carry my signature
    fun needSignTX(context: Context, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.insertTX(Gson().fromJson(getAPIString(context, "txlist"), Array<TX>::class.java).toList())
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error loading transfer proposals", e)
            }
            withContext(Dispatchers.Main) { onComplete() }
        }
    }

    // Proposes a transfer from one of my wallets; onResult gets the proposal's unid, or null when it failed
    fun sendTransaction(wallet: Wallets, token: String, toAddr: String, amount: String, info: String, onResult: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val unid = try {
                post("newTX", "myUNID" to wallet.myUNID, "token" to token, "to_addr" to toAddr, "tx_value" to amount, "info" to info)
                    .getString("unid")
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error creating transfer proposal", e)
                null
            }
            withContext(Dispatchers.Main) { onResult(unid) }
        }
    }

    // Signs the proposal's tx with the stored private key and sends the signature (r, s, v)
    fun signTransaction(txUnid: String) {
        val tx = allTX.value?.find { it.unid == txUnid }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val key = ECKeyPair.create(bytesToPrivateKey(getPrivateKeyBytes(PasswordStorageHelper(context))!!))
                val signature = Sign.signMessage(tx!!.tx.toByteArray(), key)
                post("signTX", "unid" to txUnid, "sign" to Numeric.toHexString(signature.r + signature.s + signature.v))
                repository.updateTxStatus(txUnid, 2)
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error signing transaction", e)
                withContext(Dispatchers.Main) { showTransactionStatusError() }
            }
        }
    }

    fun rejectTransaction(txUnid: String, reason: String) = runOrReport("rejecting transaction", { showTransactionRejectReasonError() }) {
        post("rejectTX", "unid" to txUnid, "reason" to reason)
        repository.updateTxStatus(txUnid, 3)
        repository.updateTxDeny(txUnid, reason)
    }

    // Runs work off the main thread; a failure is logged and onError tells the user on the main thread
    private fun runOrReport(what: String, onError: () -> Unit, work: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                work()
            } catch (e: Exception) {
                Log.e("AppViewModel", "Error $what", e)
                withContext(Dispatchers.Main) { onError() }
            }
        }
    }

    // Signers

    fun insertSigner(signer: Signer) {
        viewModelScope.launch(Dispatchers.IO) { repository.insertSigner(signer) }
    }

    fun updateSigner(signer: Signer) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateSigner(signer) }
    }

    fun deleteSigner(signer: Signer) = runOrReport("deleting signer", { deleteSignerError() }) { repository.deleteSigner(signer) }

    // Contacts

    fun insertWalletAddress(item: Contacts) {
        viewModelScope.launch(Dispatchers.IO) { repository.insertWalletAddress(item) }
    }

    fun deleteWalletAddress(item: Contacts) =
        runOrReport("deleting wallet address", { deleteWalletAddressError() }) { repository.deleteWalletAddress(item) }

    // Account

    // Empties every table. It blocks until done, so rows inserted right after it stay.
    fun clearDataBase() {
        try {
            runBlocking { repository.clearAll() }
            _filteredWallets.postValue(emptyList())
        } catch (e: Exception) {
            Log.e("AppViewModel", "Error clearing database", e)
            viewModelScope.launch(Dispatchers.Main) { showClearDatabaseError(this@AppViewModel, e) }
        }
    }

    fun deleteMyAccount(reason: String) = runOrReport("deleting account", { deleteMyAccountError() }) { post("deleteMe", "reason" to reason) }

    fun setRegistered(value: Boolean) {
        _isRegistered.value = value
    }

    fun setImportingKey(value: Boolean) {
        _isImportingKey.value = value
    }

    fun isImportingKey(): LiveData<Boolean> = _isImportingKey

    // After a key came from the card: reload networks, wallets, history and tokens for it
    fun refreshDataAfterNfcSuccess(context: Context) {
        viewModelScope.launch {
            addNetworks(context)
            refreshWallets(context) { loadTransactions() }
            refreshTokens()
        }
    }

    fun triggerNavigateToApp() {
        _navigateToApp.trySend(Unit)
    }

    // Posts a command whose body holds these fields; a refusal ({"ERROR": ...}) is thrown
    private suspend fun post(cmd: String, vararg values: Pair<String, String>): JSONObject {
        val answer = JSONObject(getAPIString(context, cmd, fields(*values), post = true))
        if (answer.has("ERROR")) throw IOException(answer.getString("ERROR"))
        return answer
    }

    // JSON fields without the outer braces, as getAPIString takes them
    private fun fields(vararg values: Pair<String, String>): String =
        JSONObject(mapOf(*values)).toString().removeSurrounding("{", "}")
}
