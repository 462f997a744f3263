package com.melnonex.walletapp.AuxiliaryFunctions.SealedClass

import com.melnonex.walletapp.R

// Tabs of the main pages' bottom bar
sealed class BottomBarTab(val route: String, val label: Int, val icon: Int) {
    data object Home : BottomBarTab("home", R.string.home, R.drawable.home)
    data object Wallets : BottomBarTab("wallets", R.string.wallets, R.drawable.wallet)
}
