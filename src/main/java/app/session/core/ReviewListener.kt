@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session.core

import app.logging.AppLogger
import app.media.load.LoadInfo
import app.media.load.LoadResult
import app.review.CompletionListener
import app.review.ReviewTask
import app.sync.Handle
import app.util.ListenerRegistry
import io.realm.kotlin.internal.RealmObjectReference
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ReviewListener : ListenerRegistry.Event<SessionListener>, CompletionListener {
    constructor(context: SessionListener.EventContext, info: LoadInfo, result: LoadResult)

    constructor()

    override fun onComplete(it: ReviewTask) {
        AppLogger.shared.log("Review flow completed")
    }

    override fun invoke(listener: SessionListener) {
        // This event has nothing to deliver to the listener.
    }

    companion object {
        @JvmStatic
        fun propertyKey(reference: RealmObjectReference<*>, name: String): Long {
            // Checks the reference is valid before looking up the property, and throws if the name
            // is unknown.
            reference.checkValid()
            return reference.propertyInfoOrThrow(name).key.key
        }

        // Stores the value only while the field is still null.
        @JvmStatic
        fun setIfAbsent(updater: AtomicReferenceFieldUpdater<Any?, Any?>, owner: Any?, value: Handle) {
            // Loops only while the field is still null, so a compare that fails because another
            // thread stored a value ends without overwriting it.
            do {
                if (updater.compareAndSet(owner, null, value)) {
                    return
                }
            } while (updater.get(owner) == null)
        }
    }
}
