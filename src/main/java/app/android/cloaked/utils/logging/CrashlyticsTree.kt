/*
 * A Timber tree that sends only ERROR-priority messages to Crashlytics, and also records the
 * throwable when one is given; it ignores the tag and every other priority.
 */
package app.android.cloaked.utils.logging

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (priority == Log.ERROR) {
            FirebaseCrashlytics.getInstance().log(message)
            t?.let { FirebaseCrashlytics.getInstance().recordException(t) }
        }
    }
}
