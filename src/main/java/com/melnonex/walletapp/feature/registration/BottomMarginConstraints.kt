/*
 * Constraint block that pins a ConstraintLayout child 8 dp above the parent's bottom edge, centred
 * horizontally.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class BottomMarginConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // With no top link, the child stays at the bottom regardless of the content above it.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
