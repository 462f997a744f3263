package com.melnonex.walletapp

import android.content.Context
import com.melnonex.walletapp.feature.registration.PrefsHelper

// True once the user has registered (PrefsHelper.setRegistered); logout sets it back to false
fun hasVisitedApp(context: Context): Boolean =
    context.getSharedPreferences(PrefsHelper.PREFS, Context.MODE_PRIVATE).getBoolean("VisitedApp", false)
