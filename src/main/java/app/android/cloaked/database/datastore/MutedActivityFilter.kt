package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityInfo

/**
 * Keeps, in their original order, the activities whose identity id is not in the given id list.
 */
internal class MutedActivityFilter {
    suspend operator fun invoke(
        activities: List<ActivityInfo>,
        mutedIdentitiesIds: List<Long>,
    ): List<ActivityInfo> =
        activities.filter { activity ->
            activity.identityId !in mutedIdentitiesIds
        }
}
