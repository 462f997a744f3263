package com.melnonex.walletapp.AuxiliaryFunctions.Functions

import android.content.Context

// The app's versionName from the manifest, "" when it has none
fun getAppVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
