/*
 * Constraint block that places a composable directly beneath the paste button with no gap, linking
 * both horizontal sides to the parent so it sits centred.
 */
package com.melnonex.walletapp.feature.registration

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowPasteButtonConstraints(
    private val pasteButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(pasteButton.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
