/*
 * Backs the screen that edits a card's note. The card for the identity id from saved state is
 * fetched once, into a Deferred started at construction, and both the exposed initial note text
 * and the Done handler await that same result. On Done, an unchanged note only navigates back.
 * Otherwise isSaving brackets a call to the update use case: success navigates back, and a failure
 * is converted to a RequestError and emitted on uiEvents.
 */
package app.android.cloaked.features.wallet.carddetail.settings.note

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.wallet.carddetail.settings.UpdateCloakedCardSettingsUseCase
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.navigation.Navigator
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
class EditCloakedCardNoteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getCloakedCardUseCase: GetCloakedCardUseCase,
    private val navigator: Navigator,
    private val updateSettingsUseCase: UpdateCloakedCardSettingsUseCase,
) : ViewModel() {
    /**
     * Throws at construction if the navigation argument is absent.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    // Caching card for re-use
    private val cloakedCardFlow =
        viewModelScope.async { getCloakedCardUseCase.get(identityId).first().cloakedCard }

    /**
     * Stays null until the card has loaded and something is collecting this flow.
     */
    val initialNoteText =
        flow { emit(cloakedCardFlow.await().note) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val isSaving = MutableStateFlow(false)

    val uiEvents = UiEventsFlow<RequestError>()

    fun onDoneClicked(newNote: String) {
        viewModelScope.launch {
            // While the value is still null, any text counts as changed and takes the save path.
            if (initialNoteText.value == newNote) {
                navigator.navigateBack(null)
                return@launch
            }
            isSaving.value = true

            val card = cloakedCardFlow.await()

            updateSettingsUseCase
                .updateNote(identityId = identityId, note = newNote, cardId = card.id.value)
                .onSuccess { navigator.navigateBack(null) }
                .onFailure { uiEvents.offerSucceeded(RequestError.throwableToRequestErrorInstance(it)) }

            isSaving.value = false
        }
    }
}
