/*
 * Click handler that navigates the host controller to the "App" route.
 */
package com.melnonex.walletapp.feature.registration

import androidx.navigation.NavHostController

class NavigateToAppClick(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate("App")
    }
}
