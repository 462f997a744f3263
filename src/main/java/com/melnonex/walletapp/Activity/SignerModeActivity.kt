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
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.MyAnimation.MyAnimations
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ShareAddress
import com.melnonex.walletapp.Settings.ChangeLanguageScreen
import com.melnonex.walletapp.Settings.ChangePasswordScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.feature.signerMode.SignerModeScreen

/**
 * Hosts several pages in one composable, switched by an integer held with remember, so recreating
 * the activity returns to page 0.
 */
@Composable
fun SignerModeActivity(
    activity: Activity,
    navHostController: NavHostController,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel
) {

    // Page indices: 0 = signer mode, 1 = share address, 12 = change password, 13 = change language
    var selectedTabIndex:Int by remember { mutableIntStateOf(0) }

    // This is the only place that writes the page index. Every callback below routes through it,
    // so a new page needs a case both here and in BackHandler.
    fun switchToPage(index:Int){
        selectedTabIndex = index
    }

    val anim = MyAnimations()

    // Back is handled here instead of by the nav controller. On the signer page it finishes the
    // hosting activity, and on pages 1 and 12 it returns to page 0.
    BackHandler {
        when (selectedTabIndex) {
            0 -> {
                activity.finish()
            }

            1 -> {
                switchToPage(0)
            }

            12 -> {
                switchToPage(0)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every change of selectedTabIndex runs the slide transition. The outgoing page stays
        // composed until the animation ends, so each branch must render from the index passed in,
        // not the live state.
        AnimatedContent(
            targetState = selectedTabIndex,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface),
            transitionSpec = { anim.slideTransitionSpec() },
            label = ""
        ) { screen ->
            when (screen) {

                0 -> {
                    SignerModeScreen(
                        viewModel = viewModel,
                        settingsViewModel = settingsViewModel,
                        onShareClick = {
                            switchToPage(1)
                        },
                        navController = navHostController,
                        onNavToChangePasswordClick = {
                            switchToPage(12)
                        },
                        onNavToChangeLanguageClick = {
                            switchToPage(13)
                        }
                    )
                }

                1 -> {
                    ShareAddress(
                        onBackClick = {
                            switchToPage(0)
                        }
                    )
                }

                12 -> {
                    ChangePasswordScreen(
                        onBack = {
                            switchToPage(0)
                        },
                        viewModel = viewModel,
                        settingsViewModel = settingsViewModel
                    )
                }

                13 -> {
                    ChangeLanguageScreen(
                        viewModel = viewModel,
                        settingsViewModel = settingsViewModel,
                        onBack = {
                            switchToPage(0)
                        }
                    )
                }
            }
        }
    }
}
