package com.melnonex.walletapp

import androidx.navigation.NavHostController

// Runs once per composition of MainActivity: a key imported from the card in mode 5 opens the App
suspend fun onCreateEffect(activity: MainActivity, navController: NavHostController) {
    activity.appViewModel.navigateToApp.collect {
        navController.navigate("App")
    }
}
