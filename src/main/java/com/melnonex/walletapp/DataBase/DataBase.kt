/*
 * Defines the Room database with nine tables and provides one DAO per table. getDatabase returns a
 * single process-wide instance using double-checked locking. The volatile INSTANCE is first read
 * without a lock; only when it is null is it read again inside synchronized before the database is
 * built. The builder receives the application context, so the database does not keep a reference
 * to an activity.
 */
package com.melnonex.walletapp.DataBase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melnonex.walletapp.DataBase.DAO.AllTxDAO
import com.melnonex.walletapp.DataBase.DAO.BalansDAO
import com.melnonex.walletapp.DataBase.DAO.ContactsDao
import com.melnonex.walletapp.DataBase.DAO.NetworksDAO
import com.melnonex.walletapp.DataBase.DAO.SignerDao
import com.melnonex.walletapp.DataBase.DAO.TokensDAO
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao
import com.melnonex.walletapp.DataBase.DAO.TxDAO
import com.melnonex.walletapp.DataBase.DAO.WalletsDAO
import com.melnonex.walletapp.DataBase.Entities.AllTX
import com.melnonex.walletapp.DataBase.Entities.Balans
import com.melnonex.walletapp.DataBase.Entities.Contacts
import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.DataBase.Entities.TX
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.DataBase.Entities.Wallets

/**
 * The app's database; Room finds its implementation, DataBase_Impl, by name.
 */
@Database(
    entities = [Signer::class, Networks::class, Wallets::class, TX::class, Tokens::class, Balans::class, AllTX::class, Contacts::class, Transactions::class],
    version = 10,
    exportSchema = false
)
abstract class DataBase : RoomDatabase() {
    abstract fun signerDao(): SignerDao
    abstract fun networksDao(): NetworksDAO
    abstract fun walletsDao(): WalletsDAO
    abstract fun tokensDao(): TokensDAO
    abstract fun txDao(): TxDAO
    abstract fun balansDAO(): BalansDAO
    abstract fun allTXDAO(): AllTxDAO
    abstract fun walletAddressDao(): ContactsDao
    abstract fun transactionsDao(): TransactionsDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to the unlocked read in another thread.
         */
        @Volatile
        private var INSTANCE: DataBase? = null

        // One instance per process; an older schema is dropped and rebuilt (no migrations exist).
        fun getDatabase(context: Context): DataBase =
            INSTANCE ?: synchronized(this) {
                // This second null check stops two threads that both passed the first check from
                // building two databases.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, DataBase::class.java, "wallet_database")
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
