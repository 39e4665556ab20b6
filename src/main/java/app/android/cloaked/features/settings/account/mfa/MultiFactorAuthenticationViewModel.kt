/*
 * Backs the multi-factor settings screen: it merges two repository flows into one UI state, and
 * each user action either navigates, posts a bottom sheet or runs a repository call. Repository
 * calls launched in viewModelScope raise loading first and clear it on both success and failure.
 * Failures become RequestError values on errorEvents. Sheets, messages and errors go out through
 * separate one-shot event flows, so the screen must collect sheetEvents, messageEvents and
 * errorEvents alongside uiState.
 */
package app.android.cloaked.features.settings.account.mfa

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.features.settings.account.mfa.bottomsheets.AuthorizeMFASheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.DisableMFASheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.MfaBottomSheets
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFAMethodSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@HiltViewModel
class MultiFactorAuthenticationViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    val mfaDataRepository: MfaDataRepository,
) : ViewModel(), MultiFactorAuthenticationActions, MultiFactorAuthenticationStates {

    /**
     * The first flow supplies devices and the second supplies methods, and MFA counts as enabled
     * whenever at least one method is present. Eager sharing starts collecting at construction.
     * combine emits only after both flows have emitted, so uiState.value stays EMPTY until then.
     */
    override val uiState = combine(mfaDataRepository.methodsFlow(), mfaDataRepository.observeMethods()) { devices, methods ->
        MultiFactorAuthenticationUiState(
            isMFAEnabled = methods.isNotEmpty(),
            methods = methods,
            devices = devices,
        )

    }.stateIn(viewModelScope, SharingStarted.Eagerly, MultiFactorAuthenticationUiState.EMPTY)

    /**
     * True while a repository call started here is in flight; each branch that follows such a call
     * resets it.
     */
    val loading = MutableStateFlow(false)

    val errorEvents = UiEventsFlow<RequestError>()
    val sheetEvents = UiEventsFlow<MfaBottomSheets>()
    /**
     * Carries string resource ids rather than text.
     */
    val messageEvents = UiEventsFlow<Int>()

    init {
        // launch does not wait for the sync, so the analytics event below is tracked regardless of
        // the sync's outcome.
        viewModelScope.launch {
            loading.value = true

            mfaDataRepository.syncMethods()
                .onSuccess {
                    loading.value = false
                }.onFailure {
                    loading.value = false
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }

        analyticsManager.track(event = MfaEvent.MFAListingScreen)
    }

    override fun onEnableMfa() {
        handleMFASetup()
    }

    override fun onSetUpMfa() {
        handleMFASetup()
    }

    fun handleMFASetup() {
        viewModelScope.launch {
            // Waits half a second before checking activation. If activated, the setup screen opens
            // directly; otherwise the authorization sheet is offered, and onAuthorized continues
            // from it.
            delay(500.milliseconds)

            if (mfaDataRepository.isMfaActivated()) {
                navigator.navigate(Destination.SetupMultiFactorAuthentication)
            } else {
                sheetEvents.offerSucceeded(AuthorizeMFASheet())
            }
        }
    }

    /**
     * The password was confirmed in the authorization sheet, so setup opens.
     */
    fun onAuthorized() {
        navigator.navigate(Destination.SetupMultiFactorAuthentication)
    }

    fun disableMFA() {
        viewModelScope.launch {
            // The delay comes before loading is raised, so loading stays false during the wait.
            delay(500.milliseconds)

            loading.value = true
            mfaDataRepository.fetchMethods()
                .onSuccess {
                    loading.value = false
                    // This is the same message deleteMFAMethod shows when no methods remain.
                    messageEvents.offerSucceeded(R.string.mfa_disabled_title)
                }.onFailure {
                    loading.value = false
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }

    fun deleteMFAMethod(method: MfaMethod) {
        viewModelScope.launch {
            loading.value = true

            mfaDataRepository.saveMfaMethod(method)
                .onSuccess {
                    loading.value = false
                    // Reads the state snapshot at the moment of success, so the choice depends on
                    // whether the repository flows have already emitted the updated list.
                    // Otherwise the message follows the removed method's type, with SMS and CALL
                    // sharing the phone text. Because the when is an expression, a new
                    // MfaMethodType value must be handled here before the code compiles.
                    if (uiState.value.methods.isEmpty()) {
                        messageEvents.offerSucceeded(R.string.mfa_disabled_title)
                    } else {
                        val message = when (method.method) {
                            MfaMethodType.TOTP -> R.string.mfa_auhthenticator_removed_title
                            MfaMethodType.EMAIL -> R.string.mfa_email_removed_title
                            MfaMethodType.SMS, MfaMethodType.CALL -> R.string.mfa_phone_removed_title
                        }

                        messageEvents.offerSucceeded(message)
                    }
                }.onFailure {
                    loading.value = false
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }

    override fun onDevicesClicked() {
        navigator.navigate(Destination.MultiFactorAuthenticationDevices(uiState.value.devices))
    }

    override fun onDisableMfaClicked() {
        sheetEvents.offerSucceeded(DisableMFASheet())
    }

    override fun onMethodSelected(method: MfaMethod) {
        sheetEvents.offerSucceeded(
            RemoveMFAMethodSheet(
                method = method,
                enabled = uiState.value.methods.size <= 1 || !mfaDataRepository.isMfaActivated(),
                confirmed = uiState.value.methods.size <= 1,
            ),
        )
    }

    override fun onBack() {
        navigator.navigateBack(null)
    }
}
