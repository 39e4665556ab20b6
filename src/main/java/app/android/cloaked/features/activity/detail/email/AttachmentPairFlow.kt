/*
 * Wraps an activity flow so that each collect runs the upstream through AttachmentPairCollector,
 * giving exactly one attachment-pair list per upstream resource. Nothing is cached, so every new
 * collector collects the upstream again.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentPairFlow(
    private val upstream: Flow<Resource<List<EmailActivity>>>,
) : Flow<List<Pair<EmailContentId, EmailAttachment>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<EmailContentId, EmailAttachment>>>) = upstream
        .collect(AttachmentPairCollector(collector))
}
