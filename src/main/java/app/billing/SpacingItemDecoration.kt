package app.billing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemDecoration for RecyclerView spacing.
 *
 * Adds spacing between RecyclerView items.
 * - For HORIZONTAL orientation: adds right margin to all items
 * - Otherwise: adds left, bottom and right margins to all items, and top margin to the first item
 */
internal class SpacingItemDecoration(
    private val spacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than HORIZONTAL gets the vertical-list spacing.
        if (orientation == RecyclerView.HORIZONTAL) {
            // Horizontal: add right margin to all items
            outRect.right = spacing
        } else {
            // Other orientations: add left, bottom and right margins to all items
            outRect.left = spacing
            outRect.bottom = spacing
            outRect.right = spacing

            // Add top margin only to first item
            val adapterPosition = parent.getChildAdapterPosition(view)

            // Only position 0 gets top spacing, so gaps between rows stay one spacing wide, not
            // two; NO_POSITION gets none.
            if (adapterPosition == 0) {
                outRect.top = spacing
            }
        }
    }
}
