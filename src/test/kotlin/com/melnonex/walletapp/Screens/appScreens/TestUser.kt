package com.melnonex.walletapp.Screens.appScreens

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.MainApplication
import com.melnonex.walletapp.StandInUser

// A registered user (public key stored) on a fresh stand-in server and an empty database
class TestUser(app: MainApplication) : StandInUser(app, 8001, privateKey = false) {
    val vm: AppViewModel = factory().create(AppViewModel::class.java)
}
