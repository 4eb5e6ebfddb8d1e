/*
 * Wraps a Runnable as a WorkQueue item inside a circular doubly linked list. insertItem and unlink
 * return the list head that results, and cancel and moveToFront write that head back to queue.d
 * while holding queue.c. An item marked running is never unlinked or moved.
 */
package work.queue

import com.facebook.internal.WorkQueue

/**
 * Task item wrappers in a double-linked list.
 */
class WorkQueueItem(
    val queue: WorkQueue,
    val callback: Runnable,
) : WorkQueue.WorkItem {
    var prev: WorkQueueItem? = null
    var next: WorkQueueItem? = null
    var running = false

    /**
     * A single-item list points to itself both ways. Otherwise the item goes in right after the
     * given head, and it becomes the head only when front is true.
     */
    fun insertItem(item: WorkQueueItem?, front: Boolean): WorkQueueItem {
        var newHead = item
        // The item must be unlinked before insertion, so inserting it twice fails the check.
        check(this.prev == null)
        check(this.next == null)
        if (newHead == null) {
            this.prev = this
            this.next = this
            newHead = this
        } else {
            this.prev = newHead
            this.next = newHead.next
            newHead.next?.prev = this
            this.prev?.next = this.next?.prev
        }
        return if (front) {
            this
        } else {
            newHead
        }
    }

    fun unlink(head: WorkQueueItem?): WorkQueueItem? {
        var newHead = head
        check(this.prev != null)
        check(this.next != null)
        // When the head itself is removed, its prev becomes the new head, or null if it was the
        // only item.
        if (newHead == this) {
            newHead =
                if (this.prev == this) {
                    null
                } else {
                    this.prev
                }
        }
        this.prev?.next = this.next
        this.next?.prev = this.prev
        this.prev = null
        this.next = this.prev
        return newHead
    }

    /**
     * Returns true only when the item was unlinked, and false while it is running.
     */
    override fun cancel(): Boolean {
        queue.c.lock()
        try {
            if (!this.running) {
                queue.d = unlink(queue.d)
                return true
            }
        } finally {
            queue.c.unlock()
        }
        return false
    }

    override fun isRunning(): Boolean {
        return this.running
    }

    /**
     * Moves the item by unlinking it and then reinserting it as the head.
     */
    override fun moveToFront() {
        queue.c.lock()
        try {
            if (!this.running) {
                queue.d = unlink(queue.d)
                queue.d = insertItem(queue.d, true)
            }
        } finally {
            queue.c.unlock()
        }
    }
}
