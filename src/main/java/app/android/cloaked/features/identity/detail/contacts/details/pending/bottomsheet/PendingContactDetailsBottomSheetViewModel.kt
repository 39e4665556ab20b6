/*
 * Merges one identity, one contact and one activity, chosen by ids from the navigation arguments,
 * into a single state flow for the sheet. That flow is built on first read and then collected for
 * as long as the ViewModel lives. The view callbacks read either the newest state or the identity
 * id and push a destination. Approve and block first wait on the repository, then hand a
 * PendingContactActivityResult back and pop the sheet.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.identity.detail.contacts.ContactWithSingleActivityUiState
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.constants.ContactActionType

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Serves both action interfaces. Approve and block change the contact through the contact
 * repository, as the contacts tab's own rows do, then return a result to the previous screen and
 * close the sheet.
 */
@HiltViewModel
class PendingContactDetailsBottomSheetViewModel @Inject constructor(
    private val contactRepository: ContactRepository,
    private val activityRepository: ActivityRepository,
    private val identityRepository: IdentitiesRepository,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    PendingContactDetailBottomSheetActions,
    PendingContactDetailsAction {
    /**
     * Every argument is required: checkNotNull throws IllegalStateException during construction
     * when a key is absent, before the analytics call in init runs.
     */
    private val identityId =
        checkNotNull(savedStateHandle.get<Long>("identity_id"))
    private val contactId =
        checkNotNull(savedStateHandle.get<ContactId>("contact_id"))
    /**
     * Unwrapped to the raw value that observeActivity takes.
     */
    private val activityId =
        checkNotNull(savedStateHandle.get<ActivityId>("activity_id")).value
    /**
     * Only copied into each emitted state; onViewIdentity navigates whether this is true or false.
     */
    private val showViewIdentityButton =
        checkNotNull(savedStateHandle.get<Boolean>("show_view_identity_button"))

    /**
     * Lazy, so no repository flow is subscribed until the first read; after that, Eagerly keeps
     * collecting in viewModelScope until the ViewModel is cleared. The value stays null until
     * every source has emitted once.
     */
    val contactWithSingleActivityUiState by lazy {
        // combine waits for a first value from all three flows, then rebuilds the whole state
        // whenever any one changes. For example, a new contact record yields a new state that
        // keeps the latest cloak and activity. allowBlock is always true here.
        combine(
            flow = identityRepository.observeCloak(identityId),
            flow2 = contactRepository.getContactFlow(contactId),
            flow3 = activityRepository.observeActivity(activityId),
        ) { cloakRecord, contactRecord, activityRecord ->
            PendingContactDetailsBottomSheetState(
                contactWithSingleActivity =
                    ContactWithSingleActivityUiState(
                        contactUiState =
                            ContactUiState(
                                contact = contactRecord,
                                allowBlock = true,
                            ),
                        activity = activityRecord,
                    ),
                showViewIdentityButton = showViewIdentityButton,
                identityName =
                    cloakRecord.name,
                identityThumbnail = cloakRecord.toThumbnailUiModel(),
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )
    }

    /**
     * Runs once per ViewModel instance, which survives configuration changes, so a rotation does
     * not log the event again.
     */
    init {
        analyticsManager.track(ContactsEvent.PendingContactScreen)
    }

    /**
     * Reads the current snapshot without waiting, so the state must already be loaded and hold an
     * activity, or the non-null assertion throws.
     */
    override fun onViewActivityDetail() =
        with(contactWithSingleActivityUiState.value) {
            val activity =
                this?.contactWithSingleActivity?.activity!!

            // Messages and calls are keyed by conversation id and emails by thread id, and the
            // type follows the same three-way split; any other activity subclass throws
            // NoWhenBranchMatchedException.
            val activityDetailDestination =
                ActivityDetailDestination.Main(
                    cloakID = identityId,
                    activityID = activity.id,
                    conversationOrEmailThreadId =
                        when (activity) {
                            is MessageActivity -> activity.messageContent.conversationId
                            is CallActivity -> activity.callContent.conversationId
                            is EmailActivity -> activity.emailContent.threadId
                            else -> throw NoWhenBranchMatchedException()
                        },
                    type =
                        when (activity) {
                            is MessageActivity -> ActivityDetailType.TEXT_DETAIL
                            is CallActivity -> ActivityDetailType.CALL_DETAIL
                            is EmailActivity -> ActivityDetailType.EMAILS_DETAIL
                            else -> throw NoWhenBranchMatchedException()
                        },
                    shouldRefreshData = false,
                )

            navigator.navigate(activityDetailDestination)
        }

    /**
     * The contactId parameter shadows the navigation-argument field and is used for both the
     * repository call and the result.
     */
    override fun onBlock(contactId: ContactId) {
        // Uses the same key as onApprove, so a reader of that key gets either outcome and tells
        // them apart by action.
        val result =
            NavigationResult(
                resultKey = "pending_contact_action_result_key",
                result =
                    PendingContactActivityResult(
                        contactId = contactId,
                        action = ContactActionType.BLOCK,
                    ),
            )
        // The repository call completes before the result is set and the sheet popped; if it
        // throws, neither step runs.
        viewModelScope.launch {
            contactRepository.blockContacts(listOf(contactId), blockLocallyFirst = true)
            navigator.apply {
                setResult(result)
                popBackStack(null)
            }
        }
    }

    /**
     * Targets the identity id from the arguments, not anything in the state, and opens it outside
     * the bottom navigation.
     */
    override fun onViewIdentity() {
        val identityDestination =
            IdentityDestination.Detail(identityId = identityId, inBottomNavigation = false)

        navigator.navigate(identityDestination)
    }

    /**
     * Mirrors onBlock, using APPROVE and approveContact, with the same key, the same order and the
     * same behavior on failure.
     */
    override fun onApprove(contactId: ContactId) {
        val result =
            NavigationResult(
                resultKey = "pending_contact_action_result_key",
                result =
                    PendingContactActivityResult(
                        contactId = contactId,
                        action = ContactActionType.APPROVE,
                    ),
            )
        viewModelScope.launch {
            contactRepository.approveContact(contactId, approveLocallyFirst = true)
            navigator.apply {
                setResult(result)
                popBackStack(null)
            }
        }
    }
}
