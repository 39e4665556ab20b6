/*
 * Backs a screen that edits one identity's notes, reading its identity id and edit-mode flag from
 * saved state when constructed. The cloak is loaded once in the background, and its notes are
 * exposed as a state flow. Saving goes through the autofill repository. On success the screen
 * navigates back; on failure a request error event is emitted.
 */
package app.android.cloaked.features.identity.detail.settings.notes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCloakNotesViewModel @Inject constructor(
    identitiesRepository: IdentitiesRepository,
    savedStateHandle: SavedStateHandle,
    private val autoFillRepository: StoreAutoFillRepository,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Construction throws if the key is absent, so callers must always supply both arguments.
     */
    private val identityId: Long = checkNotNull(savedStateHandle[IDENTITY_ID_KEY])

    val inEditMode: Boolean = checkNotNull(savedStateHandle[IN_EDIT_MODE_KEY])

    /**
     * first() takes a single snapshot, so later changes to the cloak never reach this screen.
     */
    private val cloakDeferred = viewModelScope.async {
        identitiesRepository.observeCloak(identityId).first()
    }

    /**
     * Null means still loading; a missing cloak or missing notes yields an empty string.
     */
    val initialNoteText =
        flow { emit(cloakDeferred.await()?.notes ?: "") }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val isSaving = MutableStateFlow(false)

    val errorEvents = UiEventsFlow<RequestError>()

    fun onDoneClicked(text: String) {
        viewModelScope.launch {
            isSaving.value = true
            val result = autoFillRepository.saveNotes(identityId, text)
            val error = result.exceptionOrNull()
            if (error == null) {
                navigator.navigateBack(null)
            } else {
                errorEvents.offerSucceeded(RequestError.toRequestError(error))
            }
            // Reached after either branch, so the saving flag clears on success and on failure
            // alike.
            isSaving.value = false
        }
    }
}
