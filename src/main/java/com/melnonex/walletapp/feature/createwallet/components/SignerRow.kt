/*
 * Renders one signer-key row that can be swiped left to dismiss, with buttons beside the key field
 * and an add button under the last row. SignerRow converts the dp thresholds to pixels and gets
 * the drag state, pixel offset and progress from rememberSwipeState. On each recomposition it
 * derives the row fade, the swipe delete icon and the delete button's fade from that offset. Text
 * edits and additions write directly into the caller's signerKeys list by index, and the delete
 * button removes through viewModel.removeSigner.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Builds the drag state once, with anchors at 0 (rest) and -swipeThresholdPx (fully swiped left),
 * so the offset stays within [-threshold, 0]. A release settles on the nearer anchor, past half
 * the distance, or on a fling faster than swipeThresholdPx per second. It returns the state, the
 * offset and progress = |offset| / threshold; for example, a threshold of 100px and an offset of
 * -60px give a progress of 0.6, always within 0 to 1.
 */
@Composable
private fun rememberSwipeState(
    swipeThresholdPx: Float,
    onDismiss: () -> Unit
): Triple<AnchoredDraggableState<DragAnchors>, Float, Float> {
    val state = remember {
        AnchoredDraggableState(
            initialValue = DragAnchors.Start,
            anchors = DraggableAnchors {
                DragAnchors.Start at 0f
                DragAnchors.End at -swipeThresholdPx
            },
            // Compose 1.7 has no defaults for these
            positionalThreshold = { it * 0.5f },
            velocityThreshold = { swipeThresholdPx },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay()
        )
    }

    // The offset is negative while dragged left; every value below is recomputed from it on each
    // recomposition.
    val currentOffset = state.requireOffset()
    val swipeProgress = (currentOffset.absoluteValue / swipeThresholdPx)

    // Trigger dismiss when swipe progress exceeds threshold
    if (currentOffset <= -swipeThresholdPx * SwipeConfig.DELETE_TRIGGER_RATIO) {
        // The effect with key Unit runs only once while the condition stays true. Snapping back to
        // Start after onDismiss resets the offset to 0, which removes the effect, so a later swipe
        // past the trigger launches a fresh one.
        LaunchedEffect(Unit) {
            onDismiss()
            state.snapTo(DragAnchors.Start)
        }
    }

    return Triple(state, currentOffset, swipeProgress)
}

/**
 * The indicator colours are transparent, so the field draws no outline of its own and the only
 * visible edge is the border that SignerContent draws around the row.
 */
@Composable
private fun SignerTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = { Text(text = SignerRowConfig.LABEL) },
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        shape = newRoundedShape,
        singleLine = true,
        modifier = modifier
    )
}

/**
 * Fades in and grows with the swipe. At a progress of 0.5 the alpha target is 0.5 and the scale
 * target is 1.1, which is drawn at 1.65 because of the fixed 1.5 factor. At full progress the
 * values are alpha 1 and a drawn scale of 1.8.
 */
@Composable
private fun DeleteIcon(
    swipeProgress: Float,
    modifier: Modifier = Modifier
) {
    val deleteIconAlpha by animateFloatAsState(
        targetValue = swipeProgress,
        animationSpec = tween(150),
        label = "deleteIconAlpha"
    )

    val deleteIconScale by animateFloatAsState(
        targetValue = 1f + (swipeProgress * 0.2f),
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "deleteIconScale"
    )

    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Delete",
        modifier = modifier
            .scale(deleteIconScale * 1.5f)
            .alpha(deleteIconAlpha),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * Lays out the row that slides over the delete icon: the key field, a QR-scan button, a signer
 * button, and an optional delete button, with each callback given this row's index.
 */
@Composable
private fun SignerContent(
    signerKeys: MutableList<String>,
    index: Int,
    onQrScanClick: (Int) -> Unit,
    onSignerIconClick: (Int) -> Unit,
    viewModel: AppViewModel,
    showDeleteButton: Boolean,
    deleteButtonAlpha: Float,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .border(
                width = 0.5.dp,
                color = MaterialTheme.colorScheme.primary,
                shape = newRoundedShape
            )
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = newRoundedShape
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the only weighted child, so it takes whatever width the icon buttons leave, and
        // edits replace signerKeys[index] in place.
        SignerTextField(
            value = signerKeys[index],
            onValueChange = { signerKeys[index] = it },
            modifier = Modifier.weight(0.5f)

        )

        IconButton(onClick = { onQrScanClick(index) }) {
            Icon(
                imageVector = Icons.Outlined.QrCodeScanner,
                contentDescription = SignerRowConfig.QR_SCANNER_CONTENT_DESCRIPTION
            )
        }
        IconButton(onClick = { onSignerIconClick(index) }) {
            Icon(
                painter = painterResource(id = R.drawable.signers),
                contentDescription = SignerRowConfig.SIGNER_ICON_CONTENT_DESCRIPTION
            )
        }

        // The button is disabled while only one key remains, so it never empties the list, and it
        // fades out as a swipe begins.
        if (showDeleteButton) {
            IconButton(
                onClick = { viewModel.removeSigner(index, signerKeys) },
                enabled = signerKeys.size > 1,
                modifier = Modifier.alpha(deleteButtonAlpha)
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = SignerRowConfig.DELETE_BUTTON_CONTENT_DESCRIPTION
                )
            }
        }
    }
}

/**
 * Appends an empty key, which becomes the new last row, so the add and delete buttons then move to
 * it.
 */
private fun addSigner(signerKeys: MutableList<String>) {
    signerKeys.add("")
}

/**
 * Draws one entry of the signer list; the caller is expected to call it for each index of
 * signerKeys.
 */
@Composable
fun SignerRow(
    viewModel: AppViewModel,
    index: Int,
    signerKeys: MutableList<String>,
    numberOfSigner: Int,
    onSignerIconClick: (Int) -> Unit,
    onQrScanClick: (Int) -> Unit,
    onDismiss: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The thresholds are converted to pixels because the drag anchors and offsets are in pixels.
    val density = LocalDensity.current
    val swipeThresholdPx = with(density) { SwipeConfig.SWIPE_THRESHOLD.toPx() }
    val deleteIconThresholdPx = with(density) { SwipeConfig.DELETE_ICON_SHOW_THRESHOLD.toPx() }

    // Captures this row's index so the dismiss callback reports which entry was swiped away.
    val (anchoredDraggableState, currentOffset, swipeProgress) = rememberSwipeState(
        swipeThresholdPx = swipeThresholdPx,
        onDismiss = { onDismiss(index) }
    )

    // Smooth alpha animation for fade effect
    val rowAlpha by animateFloatAsState(
        targetValue = (1f - swipeProgress).coerceAtLeast(SwipeConfig.MIN_ALPHA),
        animationSpec = tween(100),
        label = "rowAlpha"
    )

    // Only show delete icon when swipe is significant enough
    val showDeleteIcon = currentOffset < -deleteIconThresholdPx

    // Determine if we should show the delete button (only for last item)
    val showDeleteButton = index == signerKeys.lastIndex
    // Because the offset is never positive, this is the complement of showDeleteIcon: the button
    // fades out as the swipe icon appears. If MIN_ALPHA is lower, a progress of 0.7 fades the row
    // to 0.3.
    val deleteButtonAlpha by animateFloatAsState(
        targetValue = if (currentOffset.absoluteValue < deleteIconThresholdPx) 1f else 0f,
        animationSpec = tween(200),
        label = "deleteButtonAlpha"
    )

    // Together with the spacer after the row, this puts 8dp between consecutive rows.
    Spacer(modifier = Modifier.height(4.dp))

    // The whole box receives the drag gestures. Its IntrinsicSize.Min height matches the content's
    // height, so the icon aligned to CenterEnd is centred vertically on the row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .anchoredDraggable(
                state = anchoredDraggableState,
                orientation = Orientation.Horizontal
            )
            .background(Color.Transparent)
    ) {
        // Delete icon on the right side
        if (showDeleteIcon) {
            // The icon is drawn first, so the row content on top hides it until the offset slides
            // the content left.
            DeleteIcon(
                swipeProgress = swipeProgress,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp)
            )
        }

        // Main content with smooth alpha animation
        SignerContent(
            signerKeys = signerKeys,
            index = index,
            onQrScanClick = onQrScanClick,
            onSignerIconClick = onSignerIconClick,
            viewModel = viewModel,
            showDeleteButton = showDeleteButton,
            deleteButtonAlpha = deleteButtonAlpha,
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(currentOffset.roundToInt(), 0) }
                .alpha(rowAlpha)
        )
    }
    // The add control appears only under the last row, and only while the last index is below 8 (a
    // list of at most 8 keys). It is enabled while the list holds fewer than numberOfSigner keys;
    // for example, with numberOfSigner at 3 and three keys, it is shown but disabled.
    Spacer(modifier = Modifier.height(4.dp))
    if (index == signerKeys.lastIndex && index < 8)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                onClick = { addSigner(signerKeys) },
                enabled = signerKeys.size < numberOfSigner
            ) {
                Icon(
                    imageVector = Icons.Outlined.AddCircle,
                    contentDescription = SignerRowConfig.ADD_BUTTON_CONTENT_DESCRIPTION
                )
            }
        }
}
