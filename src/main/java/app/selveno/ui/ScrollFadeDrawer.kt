/*
 * Masks scrolling content so it fades out at whichever edges still have content hidden past them.
 * Each draw builds a vertical gradient brush from the current scroll position, draws the content,
 * and then paints the brush over it with DstIn. DstIn keeps the content's pixels only where the
 * brush is opaque. When nothing can scroll, the brush is solid and the content is left whole.
 */
package app.selveno.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Masks the drawn content so that it fades out towards the edges while it can scroll
class ScrollFadeDrawer(
    private val scrollState: ScrollState,
    private val mode: Int,
) : (ContentDrawScope) -> Unit {
    /**
     * Runs on every draw pass, so the gradient follows the current scroll offset.
     */
    override fun invoke(contentScope: ContentDrawScope) {
        val brush =
            if (scrollState.maxValue == 0) {
                Brush.verticalGradient(
                    colorStops =
                        *when (mode) {
                            0 ->
                                arrayOf(
                                    0.00f to Color.White,
                                    1.00f to Color.White,
                                )

                            else ->
                                arrayOf(
                                    0.00f to Color.Black,
                                    1.00f to Color.Black,
                                )
                        },
                )
            } else {
                // Worked values: value 50 of max 100 gives 0.5 and stops 0, 0.2, 0.8, 1, so both
                // edges fade. Value 0 gives an opaque stop at 0, so the top edge shows fully.
                // Value 100 gives an opaque stop at 1, so the bottom edge shows fully.
                val percent = scrollState.value.toFloat() / scrollState.maxValue
                Brush.verticalGradient(
                    colorStops =
                        *when (mode) {
                            0 ->
                                arrayOf(
                                    0.00f to Color.Transparent,
                                    minOf(0.2f, percent) to Color.White,
                                    maxOf(0.8f, percent) to Color.White,
                                    1.00f to Color.Transparent,
                                )

                            else ->
                                arrayOf(
                                    0.00f to Color.Transparent,
                                    minOf(0.2f, percent) to Color.Black,
                                    maxOf(0.8f, percent) to Color.Black,
                                    1.00f to Color.Transparent,
                                )
                        },
                )
            }
        with(contentScope) {
            drawContent()
            // Under DstIn only the brush's alpha matters, so the White and Black branches give the
            // same opaque mask.
            drawRect(brush = brush, blendMode = BlendMode.DstIn)
        }
    }
}
