/*
 * Backs a screen that picks a card's self-destruct setting. At construction it reads the identity
 * id and card id from the saved navigation state and throws if either is missing. The UI keeps its
 * choice in selectedOption. Saving runs the use case in viewModelScope: on success it navigates
 * back, and on failure it emits a RequestError on errors.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.features.wallet.carddetail.settings.UpdateCloakedCardSettingsUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.cloakedCardIdArgument
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelfDestructSettingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: UpdateCloakedCardSettingsUseCase,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * The argument is read as Number and widened with toLong, so a stored Int or Long both work.
     */
    private val identityId: Long =
        savedStateHandle.get<Number>(identityIdArgument.name)?.toLong()
            ?: throw IllegalStateException("Required value was null.")

    private val cardId: CloakedCardId = savedStateHandle.get<CloakedCardId>(cloakedCardIdArgument.name)
        ?: throw IllegalStateException("Required value was null.")

    val isSaving = MutableStateFlow(false)
    val errors = UiEventsFlow<RequestError>()
    val selectedOption = MutableStateFlow<SelfDestructOption?>(null)

    fun onSelfDestructOptionSelected(option: SelfDestructOption) {
        selectedOption.value = option
    }

    /**
     * The option to save is passed in by the caller and is not read from selectedOption.
     */
    fun onSaveClicked(selectedSetting: SelfDestructOption) {
        viewModelScope.launch {
            useCase.updateSelfDestructSetting(selectedSetting, identityId, cardId.value)
                .onSuccess {
                    navigator.navigateBack(null)
                }.onFailure {
                    errors.emit(RequestError.throwableToRequestErrorInstance(it))
                }
            // This runs after either the success or the failure branch has finished, so isSaving
            // ends as false whatever the result.
            isSaving.value = false
        }
    }
}
