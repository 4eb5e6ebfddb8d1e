package com.brirero.brirero.scenes.tour.composables

/**
 * Anchor sets of the swipeable bottom sheets. Each anchor is the sheet's offset from the top of its
 * box, in pixels: 0 shows the whole sheet.
 */
sealed class SwipeableAnchors {

    /**
     * Expanded at the top, half and quarter of the box height showing, and collapsed with only
     * [collapsedHeight] pixels of the sheet showing. On a box shorter than four times
     * [collapsedHeight], collapsed sits a pixel below quarter: two states can't share an anchor.
     */
    class QuarterHalf(height: Float, collapsedHeight: Float) : SwipeableAnchors() {
        enum class Anchors { EXPANDED, HALF, QUARTER, COLLAPSED }

        val anchors: Map<Float, Anchors> = mapOf(
            0f to Anchors.EXPANDED,
            height / 2 to Anchors.HALF,
            height * 3 / 4 to Anchors.QUARTER,
            maxOf(height - collapsedHeight, height * 3 / 4 + 1) to Anchors.COLLAPSED,
        )
    }
}
