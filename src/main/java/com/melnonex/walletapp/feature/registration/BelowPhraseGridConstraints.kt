/*
 * Constraint block that places a ConstraintLayout child 16 dp below the given phrase grid.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowPhraseGridConstraints(
    private val phraseGridRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 16 dp gap is measured from the grid's bottom edge, so it follows the grid if it
        // grows.
        constrainAs.top.linkTo(phraseGridRef.bottom, margin = 16.dp)
        // Start and end both go to the parent, which centres a child narrower than the parent.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
