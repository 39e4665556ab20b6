/*
 * Backs a sheet for forwarding an email activity to one of the user's verified personal addresses.
 * Verified emails from the loader and the selected id are combined into selectable boxes exposed
 * as accounts, while onEmailIdSelected and onDismiss change the selection. forwardEmailClicked
 * looks up the selected address and waits for the activity named by activityId to arrive as an
 * EmailActivity. It then forwards the email and emits a success or failure message through
 * uiEvents.
 */
package app.android.cloaked.features.activity.detail.email.forwarding

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class EmailForwardingViewModel @Inject constructor(
    personalEmailRepository: PersonalEmailRepository,
    private val activityRepository: ActivityRepository,
    context: Application,
    ) : ViewModel(), EmailForwardingActions, EmailForwardingState {
    private val application: Application = context
    /**
     * Read only when forwardEmailClicked's coroutine runs, so it must hold the activity's id by
     * then, or the default -1 is passed to observeActivity.
     */
    var activityId: Long = -1L
    var uiEvents: UiEventsFlow<String> = UiEventsFlow()

    private val loader = personalEmailRepository.createPersonalEmailLoader(viewModelScope)
    /**
     * Only verified addresses are offered, and a null data list from the loader becomes an empty
     * list. Eager sharing starts collecting as soon as the view model is created.
     */
    val emails: StateFlow<List<PersonalEmail>> =
        loader.data.map { data ->
            val list = data.data?.filter { it.verified } ?: listOf()
            list
        }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = listOf())

    /**
     * 0 stands for no selection, and hasSelectedEmail counts only ids above 0 as chosen.
     */
    val selectedEmailId: MutableStateFlow<Long> = MutableStateFlow(0L)

    val hasSelectedEmail: StateFlow<Boolean> = selectedEmailId.map { it > 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    /**
     * Rebuilt whenever the list or the selection changes. For example, emails with ids 5 and 7 and
     * selection 7 give two boxes with only 7 selected, and selection 0 leaves both unselected.
     */
    val recoveryBoxes: StateFlow<List<AccountRecoveryBoxData>> = combine(emails, selectedEmailId) { emailList, selectedId ->
        emailList.map { email ->
            AccountRecoveryBoxData(
                id = email.id,
                value = email.address,
                selected = email.id == selectedId,
                )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = listOf())

    /**
     * Closing the sheet drops the selection, so the next forward starts with none chosen.
     */
    override fun onDismiss() {
        selectedEmailId.value = 0L
    }

    fun forwardEmailClicked() {
        viewModelScope.launch {
            // The lookup reads the current list, so a selected id missing from the verified emails
            // ends the coroutine with no event emitted.
            val email: PersonalEmail = emails.value.firstOrNull { it.id == selectedEmailId.value } ?: return@launch
            // Forwards once, using the first value of this activity that is an EmailActivity.
            // Emissions that are not EmailActivity are skipped, so nothing is sent for them.
            val activity = activityRepository.observeActivity(activityId)
                .filterIsInstance<EmailActivity>()
                .first()
            // On success the message names the target address, and on failure a fixed message is
            // shown.
            activityRepository.forwardEmail(email, activity)
                .onSuccess { uiEvents.emit(application.getString(R.string.detail_internet_account_forwarding_success, email.address)) }
                .onFailure { uiEvents.emit(application.getString(R.string.detail_internet_account_forwarding_failure)) }
        }
    }

    override fun onEmailIdSelected(id: Long?) {
        // A null id leaves the current selection unchanged.
        id ?: return
        selectedEmailId.value = id
    }

    override val accounts: StateFlow<List<AccountRecoveryBoxData>>
        get() = recoveryBoxes
    override val isLoading: StateFlow<Boolean>
        get() = hasSelectedEmail
}
