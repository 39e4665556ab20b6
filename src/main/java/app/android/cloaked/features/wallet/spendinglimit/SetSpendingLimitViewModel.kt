/*
 * Drives the spending-limit keypad screen: it loads a starting period and amount, edits the typed
 * text one key at a time, and saves the result. The starting state comes from the card in the
 * navigation arguments, or from the default card settings when there is none, and replaces a
 * placeholder once loaded. Keypad handlers keep only text that MonetaryValue.parse still accepts.
 * A save waits for the loaded state and then either returns the setting to the previous screen or
 * writes it through the update use case, while isSaving blocks overlapping saves.
 */
package app.android.cloaked.features.wallet.spendinglimit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SetSpendingLimitViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val getCloakedCardUseCase: GetCloakedCardUseCase,
    private val getDefaultCardSettingsUseCase: GetDefaultCardSettingsUseCase,
    private val updateSpendingLimitUseCase: UpdateSpendingLimitUseCase,
) : ViewModel(),
    SetSpendingLimitActions {

    // A negative id stands for "no card"
    private val cardId = savedStateHandle.get<Long>(identityIdArgument.name)?.takeIf { it >= 0L }

    /**
     * An absent argument counts as false; with a null cardId it decides whether saving writes the
     * default limit or only returns the setting to the caller.
     */
    private val forNewCard =
        savedStateHandle.get<Boolean?>(WalletDestination.SetSpendingLimit.IS_FOR_DEFAULT_LIMIT_ARGUMENT.name) ?: false

    /**
     * Starts at construction; first() waits for the first emission, and mapNotNull skips
     * default-settings emissions that carry no data yet. The loaded amount becomes keypad text
     * through toDecimalString, and saving compares against this result to detect an unchanged
     * screen.
     */
    private val initialStateJob = viewModelScope.async {
        val (spendingPeriod, value) = (if (cardId == null) {
            getDefaultCardSettingsUseCase.get(viewModelScope, false)
                .data.mapNotNull { it.data }.first()
                .spendingLimitSetting
        } else {
            getCloakedCardUseCase.get(cardId).first()
                .cloakedCard.spendingLimitSetting
        }).let { it.period to it.value }
        SetSpendingLimitUiState(selectedSpendingPeriod = spendingPeriod, currentSpendingLimitInput = value.toDecimalString())
    }

    /**
     * Placeholder shown until the loaded state arrives.
     */
    val uiState = MutableStateFlow(
        SetSpendingLimitUiState(
            selectedSpendingPeriod = SpendingPeriod.Monthly,
            currentSpendingLimitInput = "",
        )
    )

    val isSaving = MutableStateFlow(false)

    /**
     * One-off failures from saving, for the screen to show.
     */
    val errors = UiEventsFlow<RequestError>()

    init {
        viewModelScope.launch {
            // Replaces the whole state, so keypad input entered before loading finished is
            // overwritten.
            uiState.updateAndGet { _ -> initialStateJob.await() }
        }
    }

    override fun onEnterDotClicked() {
        // A dot needs something before it, and the appended text is kept only if it still parses.
        if (uiState.value.currentSpendingLimitInput.isEmpty()) return
        val updatedInput = uiState.value.currentSpendingLimitInput + "."
        val updatedPrice = MonetaryValue.parse(updatedInput) ?: return
        uiState.update { it.copy(currentSpendingLimitInput = updatedInput) }
    }

    override fun onDigitClicked(digit: Digit) {
        // Ignores 0 on empty input, so typing 0 then 5 gives 5, not 05.
        if (uiState.value.currentSpendingLimitInput.isEmpty() && digit == Digit.Zero) return
        val updatedInput = uiState.value.currentSpendingLimitInput + digit.value
        val updatedPrice = MonetaryValue.parse(updatedInput) ?: return
        // Digits that push the parsed amount past 999_999 are ignored, as are digits that make the
        // text unparsable.
        if (updatedPrice.amount <= 999_999L)
            uiState.update { it.copy(currentSpendingLimitInput = updatedInput) }
    }

    override fun onDeleteDigitClicked() {
        if (uiState.value.currentSpendingLimitInput.isEmpty()) return
        // The shorter text is not re-parsed; deleting from 12. gives 12.
        val updatedInput = uiState.value.currentSpendingLimitInput.dropLast(1)
        uiState.update { it.copy(currentSpendingLimitInput = updatedInput) }
    }

    override fun onSaveClicked() {
        // Nothing happens without a parsable limit, and the compare-and-set lets only one save run
        // at a time.
        val newLimit = uiState.value.parsedLimit ?: return
        if (!isSaving.compareAndSet(expect = false, update = true))
            return
        viewModelScope.launch {
            // Nothing changed since the initial state was loaded
            if (initialStateJob.await() == uiState.value) {
                isSaving.value = false
                return@launch
            }

            val setting = SpendingLimitSetting(uiState.value.selectedSpendingPeriod, newLimit)

            // With no card and the flag unset, the setting goes back to the previous screen under
            // SetSpendingLimitResultKey instead of being saved.
            if (cardId == null && !forNewCard) {
                navigator.setResult(NavigationResult(SetSpendingLimitResultKey, setting))
                navigator.navigateBack(null)
            } else {
                // Without a card this writes the default limit; otherwise it writes the card's own
                // limit.
                val saveResponse = if (cardId == null)
                    updateSpendingLimitUseCase.updateDefault(setting)
                else updateSpendingLimitUseCase.update(cardId, setting)

                // Success leaves the screen; failure turns the throwable into a RequestError and
                // stays here.
                saveResponse.fold(
                    onSuccess = {
                        navigator.navigateBack(null)
                    },
                    onFailure = {
                        errors.emit(RequestError.throwableToRequestErrorInstance(it))
                    }
                )
            }
            // Reached after the result-return and update branches, re-enabling save.
            isSaving.compareAndSet(expect = true, update = false)
        }
    }

    override fun onPeriodSelected(spendingPeriod: SpendingPeriod) {
        // A new period alone makes the state differ from the loaded one, so a save goes ahead.
        uiState.update { it.copy(selectedSpendingPeriod = spendingPeriod) }
    }
}
