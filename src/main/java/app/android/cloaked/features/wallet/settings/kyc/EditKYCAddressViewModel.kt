/*
 * Backs the screen for editing the user's KYC address: it loads the current address once, exposes
 * it as a state flow, and on save sends the edited address through the update use case unless it
 * is unchanged. The screen writes its edits into address, and onSave reads it from there. isSaving
 * keeps a second save from starting while one is running, and failed saves are reported through
 * errorEvents.
 */
package app.android.cloaked.features.wallet.settings.kyc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.wallet.settings.GetUserKYCInfoUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditKYCAddressViewModel @Inject constructor(
    private val navigator: Navigator,
    getUserKYCInfoUseCase: GetUserKYCInfoUseCase,
    private val updateKYCAddressUseCase: UpdateKYCAddressUseCase,
) : ViewModel(), EditKYCAddressActions {

    /**
     * Started once when the view model is built so both the screen state and the save path share
     * one load; shouldRefresh = false allows cached profile data.
     */
    private val initialAddressJob = viewModelScope.async {
        getUserKYCInfoUseCase.get(viewModelScope, shouldRefresh = false)
            .data
            .mapNotNull { res -> res.data?.address }
            .first()
    }

    /**
     * Starts as null and takes the loaded address once the shared load finishes; Eagerly starts
     * collecting right away instead of waiting for a first subscriber.
     */
    val initialAddressState =
        flow { emit(initialAddressJob.await()) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val isLoading = MutableStateFlow(false)
    val isSaving = MutableStateFlow(false)
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    /**
     * Set by the screen with the current form value; onSave does nothing while it is null.
     */
    var address: Address? = null

    override fun onBack() {
        navigator.navigateBack(null)
    }

    override fun onSave() {
        val newAddress = this.address ?: return
        // Ignore the click while a save is already in progress
        if (!isSaving.compareAndSet(expect = false, update = true)) {
            return
        }
        viewModelScope.launch {
            // Waits for the initial load if it is still running, so the comparison below uses the
            // loaded address.
            val initialAddress = initialAddressJob.await()
            // An unchanged address skips the network call and just leaves the screen.
            if (initialAddress == newAddress) {
                navigator.navigateBack(null)
                return@launch
            }

            // Success closes the screen; a failure is turned into a RequestError and emitted for
            // the screen to show.
            updateKYCAddressUseCase.update(newAddress)
                .fold(
                    { navigator.navigateBack(null) },
                    { error ->
                        errorEvents.emit(
                            RequestError.throwableToRequestErrorInstance(error)
                        )
                    }

                )
            // Cleared after either outcome, so a failed save can be retried.
            isSaving.value = false
        }
    }

}
