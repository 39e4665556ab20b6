/*
 * Converts a page of network activity DTOs into domain activities for the detail screen by
 * delegating to the repository's activity mapper, returning a new mutable list.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.mapper.mapToEntities

internal class ActivityDetailPageMapper(
    private val repository: DefaultActivityRepository,
) : (List<ActivityInfoDTO>) -> List<ActivityInfo?> {
    override fun invoke(it: List<ActivityInfoDTO>): List<ActivityInfo?> =
        repository.activityMapper.mapToEntities(it).toMutableList()
}
