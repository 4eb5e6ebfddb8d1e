package app.collections.util

/** Maps an element index of a reversed view to the delegate's index; throws outside 0..lastIndex. */
internal fun List<*>.reverseElementIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
    return lastIndex - index
}

/** Maps an insert position of a reversed view (0..size) to the delegate's position. */
internal fun List<*>.reversePositionIndex(index: Int): Int {
    if (index !in 0..size) throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
    return size - index
}

/** Walks the given list by position from [cursor]; the list is the reversed view itself. */
internal class ReversedReadOnlyListIterator<T>(private val list: List<T>, private var cursor: Int) : ListIterator<T> {
    override fun hasNext(): Boolean = cursor < list.size

    override fun hasPrevious(): Boolean = cursor > 0

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return list[cursor++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--cursor]
    }

    override fun nextIndex(): Int = cursor

    override fun previousIndex(): Int = cursor - 1
}

/** The mutable form: edits go through the view at the position last returned. */
internal class ReversedListIterator<T>(private val list: MutableList<T>, private var cursor: Int) : MutableListIterator<T> {
    // Position of the element last returned by next or previous; -1 after add or remove.
    private var last = -1

    override fun hasNext(): Boolean = cursor < list.size

    override fun hasPrevious(): Boolean = cursor > 0

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        last = cursor
        return list[cursor++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        last = --cursor
        return list[cursor]
    }

    override fun nextIndex(): Int = cursor

    override fun previousIndex(): Int = cursor - 1

    override fun add(element: T) {
        list.add(cursor++, element)
        last = -1
    }

    override fun remove() {
        check(last != -1) { "Call next() or previous() before removing element from the iterator." }
        list.removeAt(last)
        cursor = last
        last = -1
    }

    override fun set(element: T) {
        check(last != -1) { "Call next() or previous() before replacing element from the iterator." }
        list[last] = element
    }
}
