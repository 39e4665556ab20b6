/*
 * Contract for grouping untyped activity objects into activity overview section holders.
 */
package app.android.cloaked.usecases

import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder

interface ActivityTextAndCallDetailUseCase {
    fun groupIntoSections(activities: List<Any>): List<ActivitySectionItemHolder>
}
