package app.core

import kotlinx.coroutines.CoroutineDispatcher

/** The ring buffer that the loop fills and drains in place (kotlinx.coroutines has no public one). */
private class ArrayQueue {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0
}

internal abstract class DelayedEventLoop : CoroutineDispatcher() {
    private var queue: ArrayQueue? = null

    /** Use count: every unconfined use adds 2^32, every other use adds 1. */
    private var useCount: Long = 0

    /**
     * Set once a non-unconfined use has been registered, so that [shutdown] runs when
     * [useCount] drops to zero.
     */
    private var shutdownRequested = false

    /** True while at least one unconfined use is registered. */
    val isUnconfinedLoopActive: Boolean get() = useCount >= delta(true)

    /** Tries to process the next event, **if any exist**. Returns 0 if one ran, otherwise [Long.MAX_VALUE]. */
    open fun processNextEventTime(): Long =
            (if (processNextEvent()) 0 else Long.MAX_VALUE)

    /** Runs the next queued task, **if any exist**. Returns `true` iff a task was run. */
    fun processNextEvent(): Boolean {
        val q = queue ?: return false
        val head = q.head
        // head == tail means empty, so the queue is never left completely full.
        val task: Runnable? = if (head == q.tail) null else {
            val elements = q.elements
            val element = elements[head]
            // Clear the slot so the buffer keeps no reference to a task that has run.
            elements[head] = null
            q.head = (head + 1) and (elements.size - 1)
            element as Runnable
        }
        val delayedTask = task ?: return false
        delayedTask.run()
        return true
    }

    open fun shutdown() = Unit

    fun enqueue(task: Runnable) {
        val q = queue ?: ArrayQueue().also { queue = it }
        val elements = q.elements
        elements[q.tail] = task
        // Masking with size - 1 needs a power-of-two size, and doubling keeps it one.
        q.tail = (q.tail + 1) and (elements.size - 1)
        // Queue is full: double the ring buffer and unwrap it so that it starts at index 0
        if (q.tail == q.head) {
            // With size 4 and head 2, slots 2..3 move to 0..1, slots 0..1 move to 2..3, and tail
            // becomes 4.
            val newElements = arrayOfNulls<Any>(elements.size shl 1)
            elements.copyInto(newElements, startIndex = q.head)
            q.elements.copyInto(newElements, destinationOffset = q.elements.size - q.head, endIndex = q.head)
            q.elements = newElements
            q.head = 0
            q.tail = elements.size
        }
    }

    fun delta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        // Shutdown runs only at zero, and only after a non-unconfined use was registered.
        if (useCount > 0L) return
        if (shutdownRequested) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shutdownRequested = true
    }
}
