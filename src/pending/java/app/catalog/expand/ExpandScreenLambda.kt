/*
 * One function object with three behaviours chosen by kind. Each public constructor fixes the kind
 * and stores its arguments in the shared source, callback and capturedValue fields, which invoke
 * casts back. Calling invoke with an argument of the wrong type for that kind throws
 * ClassCastException.
 */
package app.catalog.expand

import androidx.compose.foundation.lazy.LazyListScope
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.scenes.home.catalog.expand.`ComposableSingletons$ExpandComposablesKt`
import com.brirero.brirero.storage.FailedDownload

/**
 * Function object whose behaviour is chosen by [kind]:
 * 0 fills the expand screen's LazyColumn with rows of items,
 * 1 passes a chunk of a char sequence to a transform,
 * 2 adds a failed download for a tour to a set.
 */
class ExpandScreenLambda private constructor(
    private val kind: Int,
    private val source: Any,
    private val callback: Any,
    private val capturedValue: Int
) : Function1<Any?, Any?> {

    constructor(items: List<*>, columnCount: Int, renderItem: Function1<*, *>) :
        this(0, items, renderItem, columnCount)

    constructor(text: CharSequence, width: Int, transform: Function1<*, *>) :
        this(1, text, transform, width)

    /**
     * The order is swapped here: reasons goes into source and tour into callback, and invoke
     * relies on that placement when it casts them back.
     */
    constructor(tour: OwnedTourModel, reasons: List<*>, index: Int) :
        this(2, reasons, tour, index)

    /** Executes the merged lambda using the captured configuration and argument. */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val columnCount = capturedValue
                val items = source as List<Any?>
                val renderItem = callback as Function1<Any?, Unit>
                val lazyScope = argument as LazyListScope

                // columnCount splits items into rows. For example, 7 items with columnCount 3 give
                // rows of 3, 3 and 1, so 3 lazy rows follow the fixed first item.
                val rows = items.chunked(columnCount)
                lazyScope.item(
                    content = `ComposableSingletons$ExpandComposablesKt`.firstItemContent)
                lazyScope.items(
                    count = rows.size,
                    key = null,
                    contentType = { null },
                    itemContent = expandItemsContent(rows, columnCount, renderItem)
                )
                Unit
            }

            1 -> {
                val start = argument as Int
                val parts = source as CharSequence
                val transform = callback as Function1<CharSequence, Any?>
                val width = capturedValue
                val end = start + width
                val design = parts
                // The end is clamped to the text length. With length 10, start 8 and width 4, end
                // is 12, safeEnd becomes 10, and the chunk has 2 characters.
                val safeEnd = if (end in 0..design.length) end else design.length
                val chunk = (design as CharSequence).subSequence(start, safeEnd)
                transform(chunk)
            }

            else -> {
                val failed = argument as MutableSet<FailedDownload>
                val reasonList = source as List<FailedDownloadReason>
                val tour = callback as OwnedTourModel
                // capturedValue indexes reasonList, so an index outside its range throws
                // IndexOutOfBoundsException before anything is added. Because the target is a set,
                // a FailedDownload equal to one already present leaves it unchanged.
                failed += FailedDownload(tour, reasonList[capturedValue])
                Unit
            }
        }
    }
}
