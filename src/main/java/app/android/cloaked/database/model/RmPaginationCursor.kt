/*
 * Stores one pagination window in Realm, keyed by start time, with optional lower bound, upper
 * bound and finished flag.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmPaginationCursor : RealmObject {
    @PrimaryKey
    var startTime: Long = 0L

    var fetchFrom: RealmInstant? = null

    /**
     * Defaults to the moment this object is constructed.
     */
    var fetchUntil: RealmInstant = RealmInstant.now()

    var isFinished: Boolean = false
}
