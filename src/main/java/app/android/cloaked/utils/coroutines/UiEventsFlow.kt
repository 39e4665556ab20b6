package app.android.cloaked.utils.coroutines

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * An event flow is basically a pseudo-flow that can emit items to subscribers
 * multiple times. Unlike state, emitting the same value more than once will result in
 * multiple emissions.
 */
class UiEventsFlow<T> : Flow<T> {
    /**
     * A buffered channel hands each event to one collector only, and an event sent before anyone
     * collects waits in the buffer rather than being lost.
     */
    private val channel = Channel<T>(Channel.BUFFERED)

    /**
     * Send an event in this flow
     */
    suspend fun emit(value: T) {
        channel.send(value)
    }

    /**
     * Send an event in the [Channel] or do nothing if the
     * [Channel] is full or closed.
     *
     * Returns true if the value was sent in the channel and false if it
     * could not be sent.
     */
    fun offerSucceeded(value: T): Boolean {
        val result = channel.trySend(value)
        // Fails when the buffer is full or the channel is closed, so the event is dropped rather
        // than waiting.
        return !result.isFailure
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Several collectors split the events between them; none gets every event.
        channel.receiveAsFlow().collect(collector)
    }
}
