/*
 * Animates the pager to index 1, its second page, suspending meanwhile.
 */
package com.melnonex.walletapp.Settings

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage1(state: PagerState) {
    state.animateScrollToPage(1)
}
