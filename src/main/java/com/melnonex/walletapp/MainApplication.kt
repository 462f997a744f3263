package com.melnonex.walletapp

import android.app.Application
import com.melnonex.walletapp.DataBase.DataBase
import com.melnonex.walletapp.Repository.AppRepository

class MainApplication : Application() {
    val repository: AppRepository by lazy { AppRepository(DataBase.getDatabase(this)) }

    // Set when the app goes to the background, cleared on return
    var isInBackground = false

    // A plain field, so the Java-style setter below does not clash with a generated one
    @JvmField
    var needToWatchBackground = false

    fun setNeedToWatchBackground(value: Boolean) {
        needToWatchBackground = value
    }
}
