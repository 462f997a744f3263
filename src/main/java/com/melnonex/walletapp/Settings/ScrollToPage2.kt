/*
 * Animates the pager to index 2, its third page, suspending meanwhile.
 */
package com.melnonex.walletapp.Settings

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage2(state: PagerState) {
    state.animateScrollToPage(2)
}
