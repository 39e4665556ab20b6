/*
 * Builds the text-and-call detail screen state from the loaded activities, the identity and the
 * device contacts, using the view model's detail use case, activity id and star flag. The
 * date-grouped list comes from the use case, while the sender contact and phone number come only
 * from the first activity. The scroll target is the flat list position of the item whose
 * activityId matches the view model's activityId.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.activity.detail.ActivityItemScrollState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

internal class ActivityUiStateCombiner(
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke(
        activityDetailResource: Resource<List<ActivityInfo>>,
        markActivitiesAsReadSuccessfully: Boolean,
        identity: Cloak,
        deviceContacts: List<PhoneContact>
    ): ActivityTextAndPhoneUiState {
        // When the resource carries no data, the list is empty and the use case is not called.
        val dateSeparatedItems = activityDetailResource.data?.let {
            viewModel.textAndCallDetailUseCase.invoke(it)
        } ?: listOf()
        val senderContactUiState = activityDetailResource.data?.firstOrNull()?.let {
            when (it) {
                is MessageActivity -> {
                    // Without a sender contact, the device contact whose cloakedContactPhone
                    // equals the first recipient is used. With one, a device contact with the same
                    // id is preferred, falling back to the message's own sender contact.
                    val targetSenderContact =
                        if (it.messageContent.senderContact == null) {
                            deviceContacts.firstOrNull { deviceContact ->
                                deviceContact.cloakedContactPhone == it.messageContent.allRecipients?.firstOrNull()
                            }
                        } else {
                            deviceContacts.firstOrNull { deviceContact ->
                                deviceContact.id == it.messageContent.senderContact!!.id
                            } ?: it.messageContent.senderContact
                        }

                    targetSenderContact?.let {
                        ContactUiState(
                            contact = targetSenderContact,
                            shouldShowOpenContactButton = true
                        )
                    }
                }

                is CallActivity -> {
                    // A call shows a contact only when its sender matches a device contact by id.
                    // Unlike messages, there is no fallback to the call's own sender contact.
                    it.callContent.senderContact?.let { senderContact ->
                        deviceContacts.firstOrNull { deviceContact ->
                            deviceContact.id == senderContact.id
                        }?.let { targetSenderContact ->
                            ContactUiState(
                                contact = targetSenderContact,
                                shouldShowOpenContactButton = true
                            )
                        }
                    }
                }

                else -> null
            }
        }

        val dataResource = activityDetailResource.data?.firstOrNull()
        // An empty or missing list counts as unread.
        val isRead = dataResource?.isRead ?: false

        return ActivityTextAndPhoneUiState(
            isLoading = activityDetailResource is Resource.Loading,
            identityId = identity.id,
            identityIsProtected = identity.isProtected,
            identityName = identity.name,
            phoneNumber = when (val activityDetail =
                activityDetailResource.data?.firstOrNull()) {
                is MessageActivity -> activityDetail.messageContent?.conversationId
                is CallActivity -> activityDetail.callContent?.conversationId
                else -> null
            }.orEmpty(),
            identityThumbnail = identity.let { cloak ->
                IdentityThumbnailUiModel(
                    false,
                    backgroundColor = parseColorPairs(cloak.brandColor),
                    imageUri = cloak.thumbnail.uri
                )
            },
            dateItemHolders = dateSeparatedItems,
            senderContactUiState = senderContactUiState,
            isRead = isRead,
            isSending = viewModel.isActivityStarEnabled.value,
            activityItemScrollState = let {
                // The index counts every item before the target plus one row for each section
                // already passed. With sections of 2 and 3 items, the first item of the second
                // section gets 3: two items plus one section. If no item matches, the empty scroll
                // state is kept.
                var index = 0
                var startMessageScrollState = ActivityItemScrollState.empty

                for (section in dateSeparatedItems) {
                    var isTargetFound = false

                    for (item in section.items) {
                        if (item.activityId == viewModel.activityId) {
                            // shouldMarkAsRead mirrors whether marking the activities as read
                            // succeeded.
                            startMessageScrollState = ActivityItemScrollState(
                                scrollToIndex = index,
                                shouldMarkAsRead = markActivitiesAsReadSuccessfully
                            )
                            isTargetFound = true
                            break
                        }
                        index++
                    }

                    if (isTargetFound) {
                        break
                    }

                    // Every section adds one extra row to the list index
                    index++
                }

                startMessageScrollState
            }
        )
    }
}
