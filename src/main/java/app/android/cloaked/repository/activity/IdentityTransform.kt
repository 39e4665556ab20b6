/*
 * Passes a DTO list through unchanged, returning the same instance, for pages needing no mapping.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.datasource.network.models.ActivityInfoDTO

internal object IdentityTransform : (List<ActivityInfoDTO>) -> List<ActivityInfoDTO> {
    override fun invoke(it: List<ActivityInfoDTO>): List<ActivityInfoDTO> = it
}
