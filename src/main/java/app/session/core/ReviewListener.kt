/*
 * Acts as an analytics event whose invoke does nothing and as a review-flow completion listener
 * that only logs, plus static helpers for Realm property keys and a lock-free set-once field
 * write. The file-level suppression lets it reach internal members of other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session.core

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.realm.kotlin.internal.RealmObjectReference
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import timber.log.Timber

class ReviewListener : ListenerSet.Event<AnalyticsListener>, OnCompleteListener<Void> {
    constructor(context: AnalyticsListener.EventTime, info: LoadEventInfo, result: MediaLoadData)

    constructor()

    override fun onComplete(it: Task<Void>) {
        Timber.d("Review flow completed")
    }

    override fun invoke(listener: AnalyticsListener) {
        // This event has nothing to deliver to the listener.
    }

    companion object {
        @JvmStatic
        fun propertyKey(reference: RealmObjectReference<*>, name: String): Long {
            // checkValid runs first, so the property lookup happens only on a reference that
            // passed it.
            reference.checkValid()
            return reference.propertyInfoOrThrow(name).key.key
        }

        // Stores the value only while the field is still null.
        @JvmStatic
        fun setIfAbsent(updater: AtomicReferenceFieldUpdater<Any?, Any?>, owner: Any?, value: Any) {
            // A failed compareAndSet loops again only when the field reads null afterwards; if
            // another thread already stored X, the loop exits, value is dropped and X stays.
            do {
                if (updater.compareAndSet(owner, null, value)) {
                    return
                }
            } while (updater.get(owner) == null)
        }
    }
}
