/*
 * Hosts the app's main screens inside one composable, choosing which to show from a single integer
 * page index instead of using navigation routes. Each child screen gets callbacks that set that
 * index, and the system back button maps each page to its parent page. Two extra state values
 * carry data into the pages that need it: the signer address for editing and the scanned QR text
 * for sending. AnimatedContent fades between pages whenever the index changes.
 */
package com.melnonex.walletapp.Activity

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.DataBase
import com.melnonex.walletapp.MyAnimation.MyAnimations
import com.melnonex.walletapp.Screens.appScreens.MainPagesActivity
import com.melnonex.walletapp.Screens.appScreens.mainScreens.AddSignerScreen
import com.melnonex.walletapp.Screens.appScreens.mainScreens.EditSigner
import com.melnonex.walletapp.Screens.appScreens.mainScreens.MatrixRain
import com.melnonex.walletapp.Screens.appScreens.mainScreens.PurchaseScreen
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ReceiveScreen
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ShareAddress
import com.melnonex.walletapp.Screens.appScreens.mainScreens.SignHistoryScreen
import com.melnonex.walletapp.Screens.appScreens.mainScreens.SignersScreen
import com.melnonex.walletapp.Screens.appScreens.mainScreens.TransactionsHistoryScreen
import com.melnonex.walletapp.Settings.ChangeLanguageScreen
import com.melnonex.walletapp.Settings.ChangePasswordScreen
import com.melnonex.walletapp.feature.contacts.ContactsScreen
import com.melnonex.walletapp.feature.createwallet.CreateWalletScreen
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.SettingsScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.feature.transactions.SendingScreen

/**
 * Takes the activity so system back on the home page can finish it; the view models and the
 * NavHostController are only passed on to child screens.
 */
@Composable
fun AppActivity(
    activity: Activity,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    navHostController: NavHostController,
    registrationViewModel: RegistrationViewModel
) {
    // Current page, from 0 to 15; 0 is the home page and the page shown first.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // Set when SignersScreen asks to edit a signer, then read by page 4.
    var selectedSignerAddress by remember { mutableStateOf("") }
    // The scanned QR text handed to SendingScreen on page 1.
    var qrScanResult by remember { mutableStateOf<String?>(null) }

    // Supplies the fade transition used by AnimatedContent below.
    val anim:MyAnimations = MyAnimations()

    val base = remember { DataBase.getDatabase(activity) }

    // Changes only the page, so the stored signer address and QR result stay as they were. For
    // example, going to page 1 from sign history keeps the last QR result.
    fun switchToPage(page: Int) {
        selectedTabIndex = page
    }

    // Always writes all three values, so any argument left out resets its value to "" or null
    // rather than keeping the old one.
    fun switchToPageAndSetResults(page: Int, address: String = "", qrResult: String? = null) {
        selectedTabIndex = page
        selectedSignerAddress = address
        qrScanResult = qrResult
    }

    // Goes back one level: edit signer (4) and add signer (8) return to the signers list (3), and
    // change password (12) and change language (13) return to settings (7). Every other page
    // except home returns to home.
    BackHandler {
        when (selectedTabIndex) {
            // On home, back closes the activity.
            0 -> activity.finish()

            in listOf(4, 8) -> switchToPage(3)

            in listOf(12, 13) -> switchToPage(7)

            else -> switchToPage(0)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The index is the animation's target state, so while two pages fade, each keeps its own
        // content.
        AnimatedContent(
            targetState = selectedTabIndex,
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            transitionSpec = { anim.fadeTransitionSpec() },
            label = ""
        ) { targetIndex ->
            when (targetIndex) { // نستخدم targetState كمفتاح
                // Home page, which opens most other pages. Its onSend callback reads the view
                // model's QR result and clears it in the same step, so each scan is passed to the
                // send page only once.
                0 -> MainPagesActivity(
                    viewModel = viewModel,
                    settingsViewModel = settingsViewModel,
                    onSettingsClick = { switchToPage(7) },
                    onShareClick = { switchToPage(2) },
                    onSignersClick = { switchToPage(3) },
                    onCreateWalletClick = { switchToPage(5) },
                    onMatrixClick = { switchToPage(6) },
                    onSend = { switchToPageAndSetResults(1, qrResult = viewModel.qrScanResult.also { viewModel.qrScanResult = null }) },
                    onReceive = { switchToPage(9) },
                    onSignHistory = { switchToPage(10) },
                    onPurchase = { switchToPage(11) },
                    onTxHistory = { switchToPage(14) },
                    onContacts = { switchToPage(15) }
                )


                // Shows the QR text saved by onSend, or null if it was cleared.
                1 -> SendingScreen(
                    viewModel = viewModel,
                    qrScanResult = qrScanResult,
                    onSigningClick = { switchToPage(5) },
                    onFinishButton = { switchToPage(0) },
                    onBack = { switchToPage(0) }
                )

                2 -> ShareAddress(onBackClick = { switchToPage(0) })

                // onEditSigner stores the address and goes to page 4 in a single call.
                3 -> SignersScreen(
                    viewModel = viewModel,
                    onEditSigner = { address ->
                        switchToPageAndSetResults(4, address)
                    },
                    onAddSigner = { switchToPage(8) },
                    onBack = { switchToPage(0) }
                )

                4 -> {
                    // Reads the address saved from SignersScreen; if this page is reached without
                    // it, the value is "" or an older address.
                    val address: String = selectedSignerAddress
                    EditSigner(
                        viewModel = viewModel,
                        address = address,
                        onFinishButton = { switchToPage(3) },
                        onBack = { switchToPage(3) }
                    )
                }

                // Opened from home, from sending and from receive, and it always returns to home.
                5 -> CreateWalletScreen(
                    viewModel = viewModel,
                    onCreateClick = { switchToPage(0) },
                    onBackClick = { switchToPage(0) }
                )

                // Has no callbacks, so only system back leaves this page, and it goes to home.
                6 -> MatrixRain()

                7 -> SettingsScreen(
                    viewModel,
                    settingsViewModel,
                    registrationViewModel = registrationViewModel,
                    onChangePasswordClick = { switchToPage(12) },
                    onChangeLanguageClick = { switchToPage(13) },
                    onBackClick = { switchToPage(0) },
                    navHostController = navHostController
                )

                // Finishing returns to the signers list, the same parent the back handler uses.
                8 -> AddSignerScreen(viewModel, onFinishButton = { switchToPage(3) })

                9 -> ReceiveScreen(
                    viewModel = viewModel,
                    openMyQrScreen = { switchToPage(5) },
                    onBack = { switchToPage(0) }
                )

                // Goes to the send page with switchToPage, so the last QR result is kept.
                10 -> SignHistoryScreen(
                    viewModel,
                    settingsViewModel,
                    onSendingClick = { switchToPage(1) },
                    onBackClick = { switchToPage(0) }
                )

                11 -> PurchaseScreen(onBack = { switchToPage(0) })

                // The first argument is named while the others are passed by position.
                12 -> ChangePasswordScreen(
                    onBack = { switchToPage(7) },
                    viewModel,
                    settingsViewModel
                )

                13 -> ChangeLanguageScreen(
                    viewModel = viewModel,
                    settingsViewModel = settingsViewModel,
                    onBack = { switchToPage(7) }
                )

                14 -> TransactionsHistoryScreen(
                    viewModel = viewModel,
                    settingsViewModel = settingsViewModel,
                    onBackClick = { switchToPage(0) }
                )

                // Any index outside 0 to 15 matches no branch, so nothing is drawn.
                15 -> ContactsScreen(viewModel = viewModel, onBack = { switchToPage(0) })
            }
        }
    }
}
