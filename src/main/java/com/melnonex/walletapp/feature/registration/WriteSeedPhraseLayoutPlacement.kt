// Uses constraintlayout-compose internals (Measurer2.performLayout)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the children after measurement by passing the held measurables and their measured
 * placeables to the measurer's layout routine; an instance serves directly as a placement-block
 * lambda.
 */
private class WriteSeedPhraseLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings performLayout, an extension on PlacementScope, into scope.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
