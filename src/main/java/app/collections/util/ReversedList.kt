package app.collections.util

/**
 * Represents the view of elements in the delegate [List] in a reversed order. All changes
 * in the delegate list are visible in this view.
 */
@PublishedApi
internal class ReversedList<T>(private val delegate: List<T>) : AbstractList<T>() {

    override fun get(index: Int): T = delegate[reverseElementIndex(index)]

    override fun iterator(): Iterator<T> = listIterator()

    override fun listIterator(): ListIterator<T> = ReversedReadOnlyListIterator<T>(this, 0)

    override fun listIterator(index: Int): ListIterator<T> = ReversedReadOnlyListIterator<T>(this, index)

    /**
     * Read from the delegate on every access, so later changes to it show in this view.
     */
    override val size: Int
        get() = delegate.size
}
