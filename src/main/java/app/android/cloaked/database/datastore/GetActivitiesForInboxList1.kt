package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityInfo

/**
 * Combines both activity lists, placing the second list before the first.
 */
internal fun GetActivitiesForInboxList1(
    recent: List<ActivityInfo>,
    unread: List<ActivityInfo>,
): List<ActivityInfo> {
    // Order matters: unread items come first, then recent; duplicates present in both lists are
    // kept twice.
    return unread + recent // Return both lists combined
}
