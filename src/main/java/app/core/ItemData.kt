/*
 * Carries home's scroll commands to whoever collects them, in the order they were sent.
 */
package app.core

import dralalio.launcher.model.ScrollCommand
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Home's scroll commands, in the order they are sent. */
class ItemData {
    /**
     * With no replay, commands sent while nobody collects are lost. Sixteen extra buffer slots,
     * dropping the oldest when full, let a slow collector fall behind without blocking the sender.
     */
    @JvmField
    val events = MutableSharedFlow<ScrollCommand>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Because overflow drops the oldest command, tryEmit never has to wait and returns true.
     */
    fun send(command: ScrollCommand) = events.tryEmit(command)
}
