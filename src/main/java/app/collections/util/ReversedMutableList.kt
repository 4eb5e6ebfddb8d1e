package app.collections.util

/**
 * Represents the view of elements in the delegate [MutableList] in a reversed order. All changes
 * in the delegate list are visible in this view.
 */
@PublishedApi
internal class ReversedMutableList<T>(private val delegate: MutableList<T>) : AbstractMutableList<T>() {

    override fun get(index: Int): T = delegate[reverseElementIndex(index)]

    override val size: Int
        get() = delegate.size

    override fun add(index: Int, element: T) {
        // Insert positions range over 0..size, one more than element indices, so they use their
        // own mapping.
        delegate.add(reversePositionIndex(index), element)
    }

    override fun removeAt(index: Int): T = delegate.removeAt(reverseElementIndex(index))

    override fun set(index: Int, element: T): T = delegate.set(reverseElementIndex(index), element)

    override fun clear() {
        delegate.clear()
    }

    override fun iterator(): MutableIterator<T> = listIterator()

    /**
     * The iterator is built on this view, so its moves and edits go through the reversed index
     * mapping.
     */
    override fun listIterator(): MutableListIterator<T> = ReversedListIterator<T>(this, 0)

    override fun listIterator(index: Int): MutableListIterator<T> = ReversedListIterator<T>(this, index)
}
