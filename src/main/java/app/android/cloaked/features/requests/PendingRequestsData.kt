/*
 * Groups the activities and identities lists with a count kept apart from either list's size.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.Cloak

data class PendingRequestsData(
    val activities: List<ActivityInfo>,
    val identities: List<Cloak>,
    val totalCount: Int,
)
