/*
 * Constraint block that puts a composable 8 dp below the share-phrase reference and links both
 * horizontal sides to the parent, so it is centred at its own measured width.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowSharePhraseConstraints(
    private val sharePhraseRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(sharePhraseRef.bottom, margin = 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
