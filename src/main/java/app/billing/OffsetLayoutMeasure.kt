package app.billing

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Custom layout measure callback that offsets content by padding.
 *
 * Measures content with the given constraints, reports a size smaller by
 * padding*2 in each direction, then places it offset by -(padding) in each direction.
 */
private class OffsetLayoutMeasure(
    private val horizontalPadding: Dp,
    private val verticalPadding: Dp
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The child is measured with the incoming constraints unchanged, so it keeps its full
        // size.
        val placeable = measurable.measure(constraints)

        // Reported size shrinks by twice the padding
        val width = placeable.width - with(scope) { (horizontalPadding * 2).toPx() }.toInt()
        val height = placeable.height - with(scope) { (verticalPadding * 2).toPx() }.toInt()

        // Example: a 100px wide child with padding of 8px reports width 84 and is placed at x =
        // -8.
        return scope.layout(width, height) {
            // placeRelative mirrors the horizontal offset in right-to-left layouts.
            placeable.placeRelative(
                -with(scope) { horizontalPadding.toPx() }.toInt(),
                -with(scope) { verticalPadding.toPx() }.toInt()
            )
        }
    }
}
