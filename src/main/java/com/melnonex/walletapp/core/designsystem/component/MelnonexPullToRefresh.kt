/*
 * Wraps content in a Material 3 PullToRefreshBox with a custom indicator: a top-centred box placed
 * and sized by pullToRefreshIndicator, holding the given icon. The box and the icon read the same
 * state from rememberPullToRefreshState, so the icon turns with the same pull that triggers
 * onRefresh, and stays shown while isRefreshing is true.
 */
package com.melnonex.walletapp.core.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.pullToRefreshIndicator
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Pull-to-refresh container whose indicator is the given icon: it turns with the pull and stays
 * shown while isRefreshing is true.
 */
@Composable
fun MelnonexPullToRefresh(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    indicatorIcon: Painter,
    content: @Composable () -> Unit
) {
    // One state object is handed to the box and read by the indicator, so the rotation and the
    // refresh trigger agree.
    val state = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .pullToRefreshIndicator(state, isRefreshing, containerColor = MaterialTheme.colorScheme.surface)
            ) {
                // rotationZ = distanceFraction × 360: a half pull (0.5) turns the icon 180°, a
                // pull to the threshold (1.0) turns it once fully, and pulling further keeps it
                // turning.
                Image(
                    painter = indicatorIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(6.dp)
                        .size(28.dp)
                        .graphicsLayer { rotationZ = state.distanceFraction * 360f }
                )
            }
        }
    ) {
        // The content is drawn inside the box, under the indicator.
        content()
    }
}
