/*
 * Backs the notes options screen for one identity by loading the cloak's notes once, exposing them
 * as state, opening the editor and deleting the notes. Deletion sets isDeleting around the save,
 * then reports success or failure through one-shot event flows that the screen collects.
 */
package app.android.cloaked.features.identity.detail.settings.notes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import app.android.cloaked.navigation.Destination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CloakNotesOptionsViewModel @Inject constructor(
    val identitiesRepository: IdentitiesRepository,
    private val storeAutoFillRepository: StoreAutoFillRepository,
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The ID is read from saved state as a Number and converted to Long, and a missing argument
     * throws while the view model is being constructed.
     */
    val identityId = checkNotNull(savedStateHandle.get<Number>("identity_id")).toLong()

    /**
     * This starts as soon as the view model is created and takes only the first emission, so later
     * changes to the cloak never reach currentNotes.
     */
    private val cloakJob = viewModelScope.async {
        identitiesRepository.observeCloak(identityId).first()
    }

    val isDeleting = MutableStateFlow(false)
    val deleteDoneEvents = UiEventsFlow<Unit>()
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * The value starts as an empty string and, because sharing is eager, switches to the loaded
     * notes even with no subscriber, while a null cloak or null notes also give an empty string.
     */
    val currentNotes: StateFlow<String> =
        flow { emit(cloakJob.await()?.notes.orEmpty()) }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ""
        )

    fun onEditNotesClicked() {
        navigator.navigate(Destination.EditCloakNotes(identityId = identityId, inEditMode = true))
    }

    /**
     * On success the done event is sent first, then a one-second pause runs before navigating
     * back, which gives the screen time to react.
     */
    fun onDeleteNotesClicked() {
        viewModelScope.launch {
            isDeleting.value = true
            // Notes are cleared by storing an empty value
            storeAutoFillRepository.saveNotes(identityId, "").fold(
                onSuccess = {
                    deleteDoneEvents.offerSucceeded(Unit)
                    delay(1.seconds)
                    navigator.navigateBack(null)
                },
                onFailure = { errorEvents.offerSucceeded(RequestError.toRequestError(it)) }
            )
            // The flag is reset after either outcome, but on success only after the pause and the
            // back navigation.
            isDeleting.value = false
        }
    }
}
