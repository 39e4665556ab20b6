/*
 * Backs a screen that lets the user delete the TOTP secret stored on one cloak. It reads the
 * identity id from saved navigation arguments and eagerly mirrors that cloak's secret into a
 * StateFlow. Deleting clears the matching custom field. On success it posts a navigation result
 * and navigates back; on failure it emits a RequestError. deleteInProgress covers the whole
 * attempt.
 */
package app.android.cloaked.features.totp.options

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.TotpEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Key for the Unit navigation result that reports a successful deletion.
 */
internal const val DeleteTotpSuccessKey = "delete_totp_success_result_key"

@HiltViewModel
class TotpOptionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    identityRepository: IdentitiesRepository,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
) : ViewModel() {

    private val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository
    /**
     * Reading the value as Number accepts either an Int or a Long argument; if the argument is
     * missing, checkNotNull throws IllegalStateException.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Number>("identity_id")).toLong()
    /**
     * Eager sharing keeps the value current before any collector subscribes. It is null before the
     * first emission and while the cloak or its secret is absent.
     */
    val totpSecret = identityRepository.observeCloak(identityId)
        .map { it?.totpSecret }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )
    val deleteInProgress = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()

    init {
        // The screen event is tracked once, each time this ViewModel is created.
        analyticsManager.track(TotpEvent.TotpOptionsScreen)
    }

    fun onDeleteClicked() {
        viewModelScope.launch {
            deleteInProgress.value = true

            val secret = totpSecret.value
            // A click before the secret loads, or after it is gone, only toggles the progress
            // flag.
            if (secret == null) {
                deleteInProgress.value = false
                return@launch
            }

            // The secret's id selects which custom field of this identity is cleared.
            identityCustomFieldRepository.clearCustomField(identityId, secret.id.value).onSuccess {
                navigator.setResult(
                    NavigationResult(DeleteTotpSuccessKey, Unit),
                )
                navigator.navigateBack(null)
            }.onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
            // The flag is reset after both success and failure.
            deleteInProgress.value = false
        }
    }
}
