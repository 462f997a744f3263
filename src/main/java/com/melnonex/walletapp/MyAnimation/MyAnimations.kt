package com.melnonex.walletapp.MyAnimation

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

// Page transitions of the AnimatedContent in the activities
class MyAnimations {
    fun fadeTransitionSpec(): ContentTransform =
        fadeIn(tween(300)) togetherWith fadeOut(tween(300))

    // The new page slides in from the right while the old one leaves to the left
    fun slideTransitionSpec(): ContentTransform =
        slideInHorizontally(tween(300)) { it } togetherWith slideOutHorizontally(tween(300)) { -it }
}
