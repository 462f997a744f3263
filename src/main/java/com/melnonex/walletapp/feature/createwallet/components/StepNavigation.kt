/*
 * Draws the bottom bar of a three-step wallet-creation flow, with steps numbered 0 to 2. The bar
 * has a back arrow on the left, a label for the current step in the middle, and on the right
 * either a forward arrow or the create button. The caller owns all state, and the bar only reads
 * uiState.currentStep and uiState's display and enable helpers. Arrow clicks start the suspend
 * onNavigateToStep in the given coroutineScope. The create button calls onCreateWallet directly.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.createwallet.CreateWalletUiState
import com.melnonex.walletapp.ui.theme.newRoundedShape

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own and redraws from each uiState passed in, so the bar moves only once
 * the caller supplies the state with the new step.
 */
@Composable
fun StepNavigation(
    uiState: CreateWalletUiState,
    coroutineScope: CoroutineScope,
    onNavigateToStep: suspend (Int) -> Unit,
    onCreateWallet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The three boxes take 0.3, 0.4 and 0.3 of the row width. The label therefore stays centred
    // and the arrow slots keep their size even when an arrow is hidden and its box is empty.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Previous step
        Box(
            modifier = Modifier
                .weight(0.3f)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            // Step 0 is the first step, so no back arrow is drawn there.
            if (uiState.currentStep != 0) {
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            // onClick cannot call a suspend function, so the navigation is
                            // launched in the caller's scope. The target comes from the uiState of
                            // this composition, so a click at step 1 asks for step 0.
                            onNavigateToStep(uiState.currentStep - 1)
                        }
                    },
                    modifier = Modifier
                        .padding(start = 40.dp, end = 32.dp)
                        .height(48.dp)
                        .align(Alignment.Center),
                    content = `ComposableSingletons$StepNavigationKt`.getBackIcon()
                )
            }
        }

        // Center Text
        Box(
            modifier = Modifier
                .weight(0.4f)
                .fillMaxWidth()
                .padding(4.dp)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            // Steps 0 and 1 show text from uiState's own helpers, step 2 shows the fixed create
            // label, and any other step value leaves the label blank.
            val stepDisplayText = when (uiState.currentStep) {
                0 -> uiState.getWalletNameDisplayText()
                1 -> uiState.getNetworkDisplayText()
                2 -> stringResource(R.string.create_wallet)
                else -> ""
            }

            Text(
                color = MaterialTheme.colorScheme.onSurface,
                text = stepDisplayText,
                fontSize = 12.sp
            )
        }

        // Next step
        Box(
            modifier = Modifier
                .weight(0.3f)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            // Step 2 is the last step, so no forward arrow is drawn there. At step 1, a click asks
            // for step 2.
            if (uiState.currentStep != 2) {
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            onNavigateToStep(uiState.currentStep + 1)
                        }
                    },
                    modifier = Modifier
                        .padding(start = 32.dp, end = 40.dp)
                        .height(48.dp)
                        .align(Alignment.Center),
                    content = `ComposableSingletons$StepNavigationKt`.getForwardIcon()
                )
            }

            // Create Button
            if (uiState.isCreateButtonEnabled() && uiState.currentStep == 2) {
                // Appears only on step 2 and only while uiState reports creation as allowed. At
                // step 2 with that check false, the right slot stays empty, with no arrow and no
                // button.
                ElevatedButton(
                    onClick = onCreateWallet,
                    modifier = Modifier
                        .height(48.dp)
                        .padding(start = 12.dp),
                    enabled = uiState.isCreateButtonEnabled(),
                    shape = newRoundedShape,
                    colors = ButtonDefaults.elevatedButtonColors(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onPrimary,
                        MaterialTheme.colorScheme.primaryContainer,
                        MaterialTheme.colorScheme.onPrimaryContainer,
                    ),
                    content = `ComposableSingletons$StepNavigationKt`.getCreateWalletIcon()
                )
            }
        }
    }
}
