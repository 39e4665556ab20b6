/*
 * Fetches one page of identity activities for a single contact status and since value and wraps
 * the response as loaded-page data.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.domain.entities.ContactStatus

internal class ContactStatusActivityPage(
    private val repository: DefaultActivityRepository,
    private val status: ContactStatus,
    private val since: Long,
) {
    /**
     * Page size is fixed at 100; IdentityTransform leaves the DTO list unmapped.
     */
    suspend operator fun invoke(page: Int) =
        repository.activityApi.getIdentityActivities(
            100,
            page,
            status.value,
            since,
        ).toLoadedPageData(IdentityTransform)
}
