/*
 * Merges a list of attachment UI model flows into one flow of lists, kept in input order, once
 * each flow has emitted.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun List<Flow<EmailAttachmentUiModel>>.combineFlows() =
    combine(
        flows = this,
    ) {
        it.asList()
    }
