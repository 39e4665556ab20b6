/*
 * Serves four callback interfaces with one object, each method casting the shared target to the
 * type that callback needs. A target of the wrong type fails with ClassCastException only when
 * that callback runs.
 */
package app.support

import android.view.View
import callbacks.ValueCallback
import com.plaid.internal.yj
import links.LinkClickListener
import mediautil.ListenerSet
import player.Player
import player.PlayerInfo
import store.EventStore
import sync.SynchronizationGuard

class CallbackDispatcher(val target: Any?) : ListenerSet.Event<Player.Listener>,
    SynchronizationGuard.CriticalSection<Any?>, LinkClickListener, ValueCallback {
    override fun invoke(listener: Player.Listener) {
        // A null target passes null to the listener as the new info.
        listener.onInfoChanged(target as PlayerInfo?)
    }

    override fun onLinkClick(view: View, link: String) {
        @Suppress("UNCHECKED_CAST")
        (target as Function1<String, Unit>)(link)
    }

    override fun execute(): Any? {
        // The store's cleanUp result is returned as the result of the critical section.
        return (target as EventStore).cleanUp()
    }

    override fun onValue(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        yj.a(target as yj?, value as List<Nothing>?)
    }

}
