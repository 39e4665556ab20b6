/*
 * Serves as a listener event and as a transport transformer for one target, and kind decides what
 * the event delivers.
 */
package app.support

import mediautil.ListenerSet
import player.Player
import player.PlayerUpdate
import sessions.SessionEvent
import sessions.SessionEventLogger
import sessions.SessionEvents
import transport.Transformer

// kind 0 reports the holder's current state; any other kind forwards the update itself.
class DispatchAdapter(val target: Any?, val kind: Int) : ListenerSet.Event<Player.Listener>,
    Transformer<Any?, ByteArray> {
    /**
     * Encodes the session event with the shared encoder, then turns that string into bytes with
     * the charset given.
     */
    override fun apply(t: Any?): ByteArray {
        target as SessionEventLogger
        val event = t as SessionEvent?
        return SessionEvents.SESSION_EVENT_ENCODER.encode(event).toByteArray(kotlin.text.b_2.b)
    }

    override fun invoke(listener: Player.Listener) {
        when (kind) {
            // Asks the holder for its state when the event is dispatched, so each listener gets
            // the state as it is at that moment.
            0 -> listener.onStateUpdated((target as PlayerStateHolder).currentState())
            else -> listener.onPlayerUpdate(target as PlayerUpdate?)
        }
    }
}
