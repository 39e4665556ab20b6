/*
 * Flattens each emitted resource of email activities into pairs of content id and attachment and
 * forwards one list downstream per upstream value. A resource with null data yields an empty list,
 * so loading or failed states still emit; for example, activities with two and zero attachments
 * give two pairs.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentPairCollector(
    private val downstream: FlowCollector<List<Pair<EmailContentId, EmailAttachment>>>,
) : FlowCollector<Resource<List<EmailActivity>>> {
    override suspend fun emit(value: Resource<List<EmailActivity>>) = downstream.emit(
        (value.data ?: emptyList())
            .flatMap { emailActivity ->
                emailActivity
                    .emailContent
                    .attachments
                    .map { attachment -> emailActivity.emailContent.id to attachment }
            }
    )
}
