/*
 * Constraint block that places a composable 16 dp under the text header; linking both start and
 * end to the parent centres it horizontally without stretching its width.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowTextHeaderConstraints(
    private val textHeader: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(textHeader.bottom, margin = 16.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
