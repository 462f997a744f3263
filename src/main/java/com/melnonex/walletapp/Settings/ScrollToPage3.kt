/*
 * Animates the pager to index 3, its fourth page, suspending meanwhile.
 */
package com.melnonex.walletapp.Settings

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage3(state: PagerState) {
    state.animateScrollToPage(3)
}
