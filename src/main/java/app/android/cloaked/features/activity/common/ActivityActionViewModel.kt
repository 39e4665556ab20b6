/*
 * Drives undoable contact and activity actions for the activity screens. The unblockContacts,
 * updateContactState and updateActivities actions first apply a change through the contact or
 * activity repository and wrap what changed in an ActivityUndoEvent. That event is either posted
 * as a navigation result before going back, or held in pendingUndoEvent. The undo methods reverse
 * the first change, while consumePendingUndo passes a held event to the matching show method,
 * which makes the change through the repository and reports a failure as a string on uiEvents.
 * Every undo and show method first drops the pending event if it equals its argument.
 */
package app.android.cloaked.features.activity.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.contacts.SetLocalContactStatusData
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ActivityActionViewModel @Inject constructor(
    private val activityRepository: ActivityRepository,
    private val setActivitiesReadStatusUseCase: SetActivitiesReadStatusUseCase,
    private val contactRepository: ContactRepository,
    personalEmailRepository: PersonalEmailRepository,
    private val navigator: Navigator,
    resourceProvider: DefaultResourceProvider,
    private val networkStateMonitor: NetworkStateMonitor,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ActivityActionViewState, ActivityAction {
    /**
     * Keeps the injected provider under the ResourceProvider interface, so the failure messages
     * below resolve their string ids only through that interface.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * The activity id saved under identityIdArgument's name. It is null when the screen was opened
     * without one, and it is passed on as is to setReadStatus in deleteActivities.
     */
    private val activityIdArg = savedStateHandle.get<Long>(identityIdArgument.name)

    /**
     * Carries user-facing failure messages, already resolved to strings, for the screen to show.
     */
    val uiEvents = UiEventsFlow<String>()

    /**
     * Holds at most one undoable event. A newer action or result replaces an older one without
     * committing it.
     */
    private val pendingUndoEvent = MutableStateFlow<ActivityUndoEvent?>(null)

    /**
     * The undo event the screens show as a snackbar; null when there is none.
     */
    val undoEvents: MutableStateFlow<ActivityUndoEvent?>
        get() = pendingUndoEvent

    /**
     * True once at least one loaded personal email is verified. Missing data counts as an empty
     * list, and the value stays false until the loader first emits. WhileSubscribed keeps the
     * upstream active only while something collects.
     */
    override val hasPersonalEmails = personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
        .map { emails -> emails.data.orEmpty().filter { it.verified }.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    override fun undoBlockContacts(undoEvent: ActivityUndoBlockContactsEvent) {
        // Drops the pending event first, so a later consumePendingUndo cannot commit the block
        // that is being reverted here.
        clearPendingUndoIfMatches(undoEvent)
        viewModelScope.launch {
            // Writes back the statuses recorded before the local change, restoring each contact as
            // it was.
            contactRepository.filterContacts(undoEvent.revertStatuses)
        }
    }

    override fun showUndoUnblockContact(undoEvent: ActivityUndoUnblockContactEvent) {
        clearPendingUndoIfMatches(undoEvent)
        viewModelScope.launch {
            // Commits the approval for the single contact in the event. Only a failure produces a
            // message.
            contactRepository.approveContact(undoEvent.contactId, true).onFailure {
                uiEvents.offerSucceeded(resourceProvider.getFormattedString(2131951681))
            }
        }
    }

    /**
     * Takes the undo event a detail screen left as its navigation result, so this screen offers
     * the undo; any other result is ignored.
     */
    fun onActionResult(result: Any?) {
        // Results of any other type are ignored.
        if (result is ActivityUndoEvent) {
            pendingUndoEvent.value = result
        }
    }

    /** Makes the pending undoable action permanent and clears it. */
    fun consumePendingUndo() {
        // For example, a held ActivityUndoDeleteEvent goes to showUndoDelete, which archives its
        // activities.
        val event = pendingUndoEvent.value
        if (event != null) {
            if (event is ActivityUndoBlockContactsEvent) {
                showUndoBlockContacts(event)
            } else if (event is ActivityUndoDeleteEvent) {
                showUndoDelete(event)
            } else if (event is ActivityUndoUnblockContactEvent) {
                showUndoUnblockContact(event)
            }
        }
        // Also clears the slot when it held nothing or an event of a type not listed above.
        pendingUndoEvent.value = null
    }

    override fun showUndoBlockContacts(undoEvent: ActivityUndoBlockContactsEvent) {
        clearPendingUndoIfMatches(undoEvent)
        viewModelScope.launch {
            // Commits the block for exactly the contacts whose prior statuses the event recorded.
            val contactIds = undoEvent.revertStatuses.map { it.contactId }
            contactRepository.blockContacts(contactIds, true)
                .onFailure {
                    uiEvents.offerSucceeded(resourceProvider.getFormattedString(2131951680))
                }
        }
    }

    override fun unblockContacts(contactIds: List<ContactId>) {
        // Checks connectivity before any local change, so going offline leaves contacts untouched.
        if (!networkStateMonitor.isNetworkAvailable()) {
            uiEvents.offerSucceeded(resourceProvider.getFormattedString(2131953624))
            return
        }
        viewModelScope.launch {
            val statusData = contactIds.map { contactId ->
                SetLocalContactStatusData(contactId = contactId, status = ContactStatus.BLOCKED)
            }
            // The statuses returned here become the undo payload, and undoBlockContacts later
            // writes them back unchanged.
            val changedStatuses = contactRepository.filterContacts(statusData)
            if (true) {
                // Posts the event under the shared detail result key and then goes back. The
                // previous screen can hand it to onActionResult to offer the undo.
                navigator.setResult(
                    result = NavigationResult(
                        resultKey = "activity_detail_action_result",
                        result = ActivityUndoBlockContactsEvent(changedStatuses),
                    )
                )
                navigator.navigateBack()
            } else {
                pendingUndoEvent.value = ActivityUndoBlockContactsEvent(changedStatuses)
            }
        }
    }

    override fun undoDeleteActivity(undoDeleteEvent: ActivityUndoDeleteEvent) {
        clearPendingUndoIfMatches(undoDeleteEvent)
        viewModelScope.launch {
            // Reverses updateActivities by marking the same activity ids with false.
            activityRepository.markActivitiesRead(undoDeleteEvent.activityIdList, false)
        }
    }

    override fun deleteActivities(activityIdList: List<ActivityId>) {
        viewModelScope.launch {
            // Uses the screen's own activity id, when present, together with the listed ids.
            setActivitiesReadStatusUseCase.setReadStatus(false, activityIdList, activityIdArg)
                .onFailure {
                    uiEvents.offerSucceeded(resourceProvider.getFormattedString(if (false) 2131951705 else 2131951706))
                }
        }
    }

    override fun showUndoDelete(undoDeleteEvent: ActivityUndoDeleteEvent) {
        clearPendingUndoIfMatches(undoDeleteEvent)
        viewModelScope.launch {
            // Commits the held delete by archiving every activity id in the event.
            activityRepository.archiveActivities(undoDeleteEvent.activityIdList)
                .onFailure {
                    uiEvents.offerSucceeded(resourceProvider.getFormattedString(2131951683))
                }
        }
    }

    override fun updateContactState(contactId: ContactId, fromDetail: Boolean) {
        viewModelScope.launch {
            // Applies APPROVED locally at once. The repository approval happens later in
            // showUndoUnblockContact.
            contactRepository.filterContacts(
                listOf(
                    SetLocalContactStatusData(
                        contactId = contactId,
                        status = ContactStatus.APPROVED
                    )
                )
            )
            // From a detail screen, the undo is offered by the previous screen. Otherwise this
            // screen keeps it pending.
            if (fromDetail) {
                navigator.setResult(
                    result = NavigationResult(
                        resultKey = "activity_detail_action_result",
                        result = ActivityUndoUnblockContactEvent(contactId),
                    )
                )
                navigator.navigateBack()
            } else {
                pendingUndoEvent.value = ActivityUndoUnblockContactEvent(contactId)
            }
        }
    }

    override fun setThreadMuted(threadId: String, isStarred: Boolean) {
        viewModelScope.launch {
            // Sends the single thread id as a one-element list with the requested star flag.
            activityRepository.updateStarForActivityThreads(listOf(threadId), isStarred).onFailure {
                uiEvents.emit(resourceProvider.getFormattedString(2131951708))
            }
        }
    }

    override fun clearConversation(conversationID: String) {
        viewModelScope.launch {
            activityRepository.deleteActivity(conversationID)
                .onSuccess {
                    // Leaves the screen only after the delete succeeded. On failure the user stays
                    // and sees a message.
                    navigator.navigateBack()
                }
                .onFailure {
                    uiEvents.offerSucceeded(resourceProvider.getFormattedString(2131951682))
                }
        }
    }

    override fun undoUnblockContact(undoEvent: ActivityUndoUnblockContactEvent) {
        clearPendingUndoIfMatches(undoEvent)
        viewModelScope.launch {
            // Reverses updateContactState by setting the contact's local status back to BLOCKED.
            contactRepository.filterContacts(
                listOf(
                    SetLocalContactStatusData(
                        contactId = undoEvent.contactId,
                        status = ContactStatus.BLOCKED
                    )
                )
            )
        }
    }

    override fun updateActivities(
        activityIdsList: List<ActivityId>,
        type: ActivityType,
        fromDetail: Boolean
    ) {
        viewModelScope.launch {
            // Marks the ids with true before the undo event exists, so an undo always has a change
            // to reverse.
            activityRepository.markActivitiesRead(activityIdsList, true)
            if (fromDetail) {
                navigator.setResult(
                    result = NavigationResult(
                        resultKey = "activity_detail_action_result",
                        result = ActivityUndoDeleteEvent(activityIdsList, type),
                    )
                )
                navigator.navigateBack()
            } else {
                pendingUndoEvent.value = ActivityUndoDeleteEvent(activityIdsList, type)
            }
        }
    }

    private fun clearPendingUndoIfMatches(undoEvent: ActivityUndoEvent) {
        // Uses == to compare, so acting on an event other than the pending one leaves the pending
        // event in place.
        if (pendingUndoEvent.value == undoEvent) {
            pendingUndoEvent.value = null
        }
    }
}
