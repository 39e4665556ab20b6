/*
 * Builds the email thread screen state from a loaded activity list plus previously prepared HTML
 * bodies, attachment models, the cloak and saved contacts. Activities are sorted oldest first, and
 * each becomes a content entry whose expansion depends on its position and the selected activity.
 * The contact, title and star flags are then read from the ends of that sorted list or from the
 * raw response.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

internal suspend fun ActivityEmailDetailViewModel.buildEmailThreadUiState(
    response: Resource<List<EmailActivity>>,
    emailAttachments: List<EmailAttachmentUiModel>,
    htmlContents: List<EmailHtmlContentUiState>,
    cloak: Cloak?,
    savedContactModel: List<EmailContact>,
): EmailThreadListUiState {
    // Sorted ascending by delivery date, so the last index is the newest email. For example, with
    // deliveries at 10:00, 09:00 and 11:00 and the 09:00 one selected, the order is 09, 10, 11.
    // Both 09 and 11 are expanded, and only 11 is always expanded. A missing HTML entry falls back
    // to an empty placeholder with no content and no error.
    val emailContents = response.data
        .orEmpty()
        .let { unordered ->
            unordered.sortedWith(DeliveryDateComparator())
                .mapIndexed { index, activity -> index to activity }
                .map { (index, activity) ->
                    EmailContentUiState(
                        htmlContent = htmlContents.find { it.activityId == activity.id }
                            ?: EmailHtmlContentUiState(activityId = activity.id, content = null, downloadError = null),
                        email = activity.emailContent,
                        cloak = cloak,
                        attachments = emailAttachments.filter { it.emailId == activity.emailContent.id },
                        cloakedEmail = cloak?.email,
                        isExpanded = index == unordered.lastIndex || activity.id == activityId,
                        activityId = activity.id,
                        alwaysExpanded = index == unordered.lastIndex,
                    )
                }
        }
    // Suspends on showStarOption.await(), so the state is only produced once that value is ready.
    // A null cloak counts as protected. The title comes from the newest email, while isStarred
    // reads the first item of the unsorted response data.
    return EmailThreadListUiState(
        isLoading = response is Resource.Loading,
        emailContents = emailContents,
        contactUiState = emailContents
            .firstOrNull()
            ?.email
            ?.let { emailContent ->
                val senderContact = emailContent.senderContact
                // The contact is looked up from the oldest email in the sorted list, matched by
                // contactId2 when the sender contact exists.
                if (senderContact != null) {
                    savedContactModel.find { it.contactId2 == senderContact.contactId2 }
                } else {
                    // Without a sender contact, only the first recipient's address is matched
                    emailContent.toRecipients
                        .map { recipient -> recipient.emailAddress }
                        .firstOrNull()
                        .let { recipient -> savedContactModel.find { it.cloakedContactEmail == recipient } }
                }
            }
            ?.let { ContactUiState(contact = it, hideArrowIcon = true) },
        title = emailContents
            .lastOrNull()
            ?.email
            ?.subject.orEmpty(),
        identityTitle = cloak?.displayName.orEmpty(),
        isProtected = cloak?.isProtected ?: true,
        isStarred = response.data
            ?.firstOrNull()
            ?.isStarred == true,
        showStarOption = showStarOption.await(),
        threadId = conversationOrEmailThreadId,
        selectedActivityId = activityId,
    )
}
