/*
 * Times each press on a list row. The press start is stored in the supplied LongRef on down, and
 * on release the elapsed time decides between the adapter's long-tap callback and a normal click.
 */
package app.help

import android.view.MotionEvent
import android.view.View
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.scenes.other.ListFragment
import kotlin.jvm.internal.Ref

internal class LongPressTouchListener(
    private val downTime: Ref.LongRef,
    private val adapter: ListFragment.ListAdapter,
    private val element: ListDisplayElement,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime.element = System.currentTimeMillis()
                true
            }
            MotionEvent.ACTION_UP -> {
                // For example, down at 1000 ms and up at 4500 ms gives 3500, a long tap, while
                // exactly 3000 counts as a click.
                val duration = System.currentTimeMillis() - downTime.element
                // Holding for more than three seconds counts as a long tap instead of a click
                if (duration > 3000L) {
                    adapter.longTapped.invoke(element)
                    // Returning false reports this up event as unconsumed.
                    false
                } else {
                    view.performClick()
                    true
                }
            }
            else -> true
        }
    }
}
