/*
 * Constraint block that places a ConstraintLayout child directly under the given instruction text,
 * centred horizontally.
 */
package com.melnonex.walletapp.feature.registration

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowInstructionTextConstraints(
    private val instructionText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No margin here, so the child sits flush against the bottom edge of the instruction text.
        constrainAs.top.linkTo(instructionText.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
