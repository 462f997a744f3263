// Uses constraintlayout-compose internals (Measurer2.performLayout)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.melnonex.walletapp.feature.registration

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the seed phrase screen's constraint layout.
 */
class CreateSeedPhraseScreenConstraintLayoutPlacement( // Measurer used for measurement
    private val measurer: Measurer2,
    // All measurables for current Compose element to measure
    private val measurables: List<Measurable>,
    // Placeables keyed by their measurables
    private val placeableMap : Map<Measurable, Placeable>) : (Placeable.PlacementScope) -> Unit
{
    // Called during placement with the measurables and placeables from the measure pass.
    override fun invoke(placeableScope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is an extension on the measurer, which is why it runs inside
            // with(measurer).
            placeableScope.performLayout(measurables, placeableMap)
        }
    }

}
