/*
 * Constraint block that puts a ConstraintLayout child 8 dp below the given write component,
 * spanning the full parent width.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowWriteComponentConstraints(
    private val writeComponent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(writeComponent.bottom, margin = 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints stretches the width to the span between the start and end anchors,
        // here the parent's edges, instead of the child's own width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
