/*
 * Pairs a contact row's state with at most one activity and turns that activity into a one-line
 * summary. The review button and activity type follow from whether an activity is present.
 * describeActivity needs a Context only to load string and plural resources.
 */
package app.android.cloaked.features.identity.detail.contacts

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.MessageActivity

data class ContactWithSingleActivityUiState(
    val contactUiState: ContactUiState,
    val activity: ActivityInfo?,
) {
    val showReviewButton by lazy {
        activity != null
    }

    val activityType by lazy {
        activity?.type
    }

    /**
     * Always returns a non-null string. A null subject or message content becomes "" through
     * orEmpty, and an empty one is replaced by an attachment count label; for example, two
     * attachments select the plural form for 2 and insert 2.
     */
    fun describeActivity(context: Context) =
        when (activity) {
            is EmailActivity -> {
                activity.emailContent.subject?.ifEmpty {
                    if (activity.emailContent.attachments.isNotEmpty()) {
                        context.resources.getQuantityString(
                            R.plurals.call_details_attachments_label,
                            activity.emailContent.attachments.size,
                            activity.emailContent.attachments.size,
                        )
                    } else {
                        ""
                    }
                }
            }

            is MessageActivity -> {
                activity.messageContent.content?.ifEmpty {
                    if (activity.messageContent.attachments.isNotEmpty()) {
                        context.resources.getQuantityString(
                            R.plurals.message_details_attachments_label,
                            activity.messageContent.attachments.size,
                            activity.messageContent.attachments.size,
                        )
                    } else {
                        ""
                    }
                }
            }

            is CallActivity -> {
                // takeUnless yields null for a missed call, so the elvis picks the missed label;
                // otherwise the reason label is used.
                activity.callContent.takeUnless { it.missed }?.let { context.getString(R.string.call_details_reason_label) }
                    ?: context.getString(R.string.call_options_missed_label)
            }

            else -> {
                // Covers a null activity and any other activity type.
                context.getString(R.string.no_activity)
            }
        }.orEmpty()
}
