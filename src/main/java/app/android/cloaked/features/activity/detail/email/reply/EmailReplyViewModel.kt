/*
 * Drives the email reply screen: it watches the activity named by the saved activity_id, keeps the
 * draft and optional contact in one state flow, and sends the draft through ActivityRepository.
 * send needs both a loaded activity and non-empty text. On success the state is reset and the
 * screen popped; on failure a readable message and the cause are emitted as one-shot events, while
 * sending tracks the request in flight.
 */
package app.android.cloaked.features.activity.detail.email.reply

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

import android.app.Application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * checkNotNull throws IllegalStateException when activity_id is missing from the saved state, and
 * activities that are not emails are filtered out, so activity stays null and send returns early.
 */
@HiltViewModel
class EmailReplyViewModel @Inject constructor(
    private val activityRepository: ActivityRepository,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val context: Application
) : ViewModel(), EmailReplyViewState, EmailReplyViewAction {


    // Copies every loaded email activity into the reply data
    val activity: StateFlow<EmailActivity?> =
        activityRepository.observeActivity(
            checkNotNull(savedStateHandle.get<ActivityId>("activity_id")).value
        )
            .filterIsInstance<EmailActivity>()
            .onEach { activity ->
                replyDataState.update {
                    // Replaces only the activity, keeping any draft and contact already in the
                    // state.
                    it.copy(activity = activity)
                }
            }.stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )

    /**
     * The contact passed in the saved state is shown with blocking allowed. Without one,
     * contactUiState stays null.
     */
    private val replyDataState = MutableStateFlow(
        EmailReplyData(
            activity = null,
            composedEmailContent = "",
            contactUiState = savedStateHandle.get<Contact>("contact")?.let {
                ContactUiState(it, allowBlock = true)
            }
        )
    )

    /**
     * Read-only view of the reply state; replyData exposes this same flow.
     */
    val replyDataFlow = replyDataState.asStateFlow()

    override val replyData: StateFlow<EmailReplyData>
        get() = replyDataFlow

    /**
     * Receives one result per finished send request, either success or the failure's cause.
     */
    val sendResults = UiEventsFlow<Result<Unit>>()
    /**
     * Carries a localized message for each failed send.
     */
    val errorMessages = UiEventsFlow<String>()
    override val sending = MutableStateFlow(false)

    /**
     * Does nothing while the activity is not loaded or the draft is empty; the draft is read
     * before launching, so edits made during the request are not what gets sent.
     */
    override fun send() {
        val activity = activity.value ?: return
        val currentReplyDataState = replyDataState.value
        if (currentReplyDataState.composedEmailContent.isNotEmpty()) {
            sending.value = true

            viewModelScope.launch {
                activityRepository.sendEmailReply(
                    replyContent = currentReplyDataState.composedEmailContent,
                    activity = activity
                ).let {
                    if (it.exceptionOrNull() == null) {
                        sending.value = false
                        // Resetting to empty also drops the contact and the activity held in the
                        // reply data.
                        replyDataState.value = EmailReplyData.empty
                        navigator.popBackStack(destination = null)
                        sendResults.emit(Result.success(Unit))
                    } else {
                        sending.value = false
                        // The failure is mapped to a RequestError and turned into text with the
                        // application context.
                        errorMessages.emit(
                            RequestError.throwableToRequestErrorInstance(
                                it.exceptionOrNull()!!
                            ).toErrorMessage(context)
                        )
                        sendResults.emit(Result.failure(it.exceptionOrNull()!!))
                    }
                }

            }
        }
    }

    /**
     * Replaces only the draft text; an empty string makes send a no-op.
     */
    override fun updateContent(content: String) {
        replyDataState.value = replyDataState.value.copy(
            composedEmailContent = content
        )
    }

    override fun goBack() {
        // Pops the back stack without clearing the draft.
        navigator.popBackStack(null)
    }
}
