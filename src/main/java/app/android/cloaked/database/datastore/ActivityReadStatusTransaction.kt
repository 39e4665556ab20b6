/*
 * A Realm write transaction that sets the read flag on each activity whose id is in the given list
 * and updates that record's local save time.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityId
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.types.RealmInstant

internal class ActivityReadStatusTransaction(
    val activityIds: List<ActivityId>,
    val read: Boolean
) : (MutableRealm) -> Any {
    override operator fun invoke(toUpdate: MutableRealm) {
        toUpdate.findUpdateable<RmActivityInfo>(ActivityIdsQuery(activityIds))
            .forEach {
                // The safe calls set the flag only on the content parts that exist. An activity
                // with no email, message or call content gets only a new timestamp.
                it.emailContent?.read = read
                it.messageContent?.read = read
                it.callContent?.read = read
                it.locallySavedAt = RealmInstant.now()
            }
    }
}
