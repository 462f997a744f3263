/*
 * Runs a multi-page registration flow as a single composable that picks one screen by the
 * registration view model's selectedTabIndex and fades between pages. Each screen's callbacks go
 * through switchToPage, which saves and sets the index and updates a local flag. The flag records
 * which entry button was used on page 0 and decides whether the flow continues at page 2 or page
 * 4. A back handler maps each page to the previous step or to page 0.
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.MyAnimation.MyAnimations
import com.melnonex.walletapp.feature.registration.CreatePasswordScreen
import com.melnonex.walletapp.feature.registration.CreateSeedPhraseScreen
import com.melnonex.walletapp.feature.registration.NewUserScreenColumn
import com.melnonex.walletapp.feature.registration.PinLockRegistrationScreen
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.registration.TapSeedPhraseScreen
import com.melnonex.walletapp.feature.registration.WriteSeedPhraseScreen
import com.melnonex.walletapp.feature.settings.SettingsViewModel

/**
 * Calls saveState before changing selectedTabIndex. It resets isAddClicked to false unless
 * isAddClick is passed as true, so any move that does not pass true clears the flag.
 */
private fun switchToPage(
    viewModelReg: RegistrationViewModel,
    isAddClicked: MutableState<Boolean>,
    index: Int,
    isAddClick : Boolean = false
) {
    viewModelReg.saveState(index)
    viewModelReg.selectedTabIndex = index
    isAddClicked.value = isAddClick
}

@Composable
fun RegistrationActivity(
    activity: Activity,
    navHostController: NavHostController,
    viewModelReg: RegistrationViewModel,
    viewModelApp: AppViewModel,
    settingsViewModel: SettingsViewModel
) {

    // Held with remember, so the flag lasts only while this composable stays composed. The page
    // index, by contrast, is kept in the view model.
    val isAddClicked = remember { mutableStateOf<Boolean>(false) }

    val anim = MyAnimations()
    // When this composable leaves composition, the current page index is passed to saveState once
    // more.
    DisposableEffect(Unit) {
        onDispose {
            viewModelReg.saveState(viewModelReg.selectedTabIndex)
        }
    }

    // Handle back button press
    BackHandler {
        // Page 0 closes the activity. Pages 1 and 3 step back one page, for example 3 to 2. Pages
        // 2, 4 and 5 return to 0. Each of these moves clears the flag, and any other index is
        // ignored.
        when(viewModelReg.selectedTabIndex){
            0-> activity.finish()
            1, 3-> switchToPage(viewModelReg,isAddClicked,viewModelReg.selectedTabIndex-1)
            2, 4,5 -> switchToPage(viewModelReg,isAddClicked, 0)
            else -> {}

        }

    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
    ) {
        AnimatedContent(
            targetState = viewModelReg.selectedTabIndex,
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            transitionSpec = {
                anim.fadeTransitionSpec()
            },
            label = ""
        ) { screen ->

            when (screen) {

                // The first button enters page 1 with the flag false, and the second enters it
                // with the flag true.
                0 -> NewUserScreenColumn(
                    { switchToPage(viewModelReg,isAddClicked, 1) },
                    { switchToPage(viewModelReg,isAddClicked, 1,isAddClick = true) })

                // Goes to page 4 when the flag is set and to page 2 otherwise. The flag is cleared
                // in both cases.
                1 -> CreatePasswordScreen({
                    if (isAddClicked.value){
                        switchToPage(viewModelReg,isAddClicked, 4)
                    }else {
                        switchToPage(viewModelReg,isAddClicked, 2)
                    }
                    },
                    {
                        // Both branches go to page 5, but this one passes the flag along so the
                        // PIN screen can choose the same branch.
                        if (isAddClicked.value){
                            switchToPage(viewModelReg,isAddClicked, 5,isAddClick = true)
                        }else {
                            switchToPage(viewModelReg,isAddClicked, 5)
                        }
                    }
                    ,viewModelApp,settingsViewModel)

                // Page 2 always continues to page 3.
                2 -> CreateSeedPhraseScreen(viewModelReg, viewModelApp, navHostController) {
                    switchToPage(viewModelReg,isAddClicked,3)
                }

                3 -> TapSeedPhraseScreen(navHostController, viewModelReg, viewModelApp)

                4 -> WriteSeedPhraseScreen(navHostController, viewModelApp)

                // Uses the same branch as the password screen's first callback: page 4 if the flag
                // is set, otherwise page 2.
                5 -> PinLockRegistrationScreen() {
                    if (isAddClicked.value){
                        switchToPage(viewModelReg,isAddClicked, 4)
                    }else {
                        switchToPage(viewModelReg,isAddClicked, 2)
                    }
                }

            }
        }
    }


}
