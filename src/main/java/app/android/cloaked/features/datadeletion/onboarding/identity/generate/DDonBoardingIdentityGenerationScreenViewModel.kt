/*
 * Finds or creates the user's first identity during onboarding and shows its generated phone and
 * email. Creating the ViewModel starts a lookup by a fixed name. If the identity is found,
 * onboarding flags are updated and navigation goes straight to the inbox step. If the lookup fails
 * with the not-present exception, a new cloak with email and phone is created instead. Created
 * details are mapped into identifier states and published through state, while request failures
 * are sent through errorEvents. User actions only track analytics, pop the back stack or navigate
 * to the inbox.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.MyFirstIdentityNotPresentException
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIdentityInboxDestination
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.identifiers.CloakEmailIdentifierState
import app.android.cloaked.features.identity.detail.identifiers.CloakPhoneIdentifierState
import app.android.cloaked.features.identity.detail.identifiers.toPhoneNumberLockedState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class DDonBoardingIdentityGenerationScreenViewModel @Inject constructor(
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    private val identityRepository: IdentitiesRepository,
    private val userProfileRepository: UserProfileRepository,
) : ViewModel(),
    DDonBoardingIdentityGenerationActions,
    DDonBoardingIdentityGenerationStates {

    init {
        // Launched in viewModelScope, so the lookup and any creation it starts are tied to this
        // ViewModel's lifetime.
        viewModelScope.launch {
            generateFirstIdentity()
        }
    }

    /**
     * Starts as the empty loading value. Only a successful creation replaces it with generated
     * info, and a failed creation sets it back to empty.
     */
    override val state = MutableStateFlow(IdentityGenerationScreenLoadingState.empty)
    /**
     * One-shot error stream. Both a failed lookup (other than not-present) and a failed creation
     * are converted through RequestError.throwableToRequestErrorInstance before being emitted.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Only records the analytics event; this ViewModel does nothing else for a phone copy.
     */
    override fun onCopyPhoneInfo() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationPhoneInfoCopiedAction)
    }

    override fun onClose() {
        navigator.popBackStack(null)
    }

    override fun onCopyEmailInfo() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationEmailInfoCopiedAction)
    }

    /**
     * Goes to the same inbox destination that the already-present branch of generateFirstIdentity
     * uses.
     */
    override fun onContinue() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationContinueAction)
        navigator.navigate(DDOnboardingIdentityInboxDestination)
    }

    /**
     * Generate a common identity for deletion
     * If the "my first identity" is already present, move onto the Email Inbox screen
     * If not, generate a new identity and display generated phone and email details
     */
    private suspend fun generateFirstIdentity() {
        // Looks up the same literal name that createFirstIdentity gives the new cloak. A cloak
        // created here is therefore found on a later visit, and that visit skips straight to the
        // inbox.
        identityRepository.findCloakByName("My first identity")
            .onSuccess {
                // updateOnboardingFlags launches its own coroutine, so navigation happens without
                // waiting for the flag update.
                updateOnboardingFlags()
                navigator.navigate(DDOnboardingIdentityInboxDestination)
            }
            .onFailure { exception ->
                when (exception) {
                    is MyFirstIdentityNotPresentException -> {
                        // Creation is started as a separate coroutine, so generateFirstIdentity
                        // returns without waiting for it.
                        viewModelScope.launch {
                            createFirstIdentity()
                        }
                    }

                    else -> {
                        // Any other failure leaves state at its initial loading value and only
                        // emits an error event.
                        errorEvents.emit(RequestError.throwableToRequestErrorInstance(exception))
                    }
                }
            }
    }

    /**
     * Generate a new identity if its not present and display the generated identity details
     */
    private suspend fun createFirstIdentity() {
        identityRepository.createCloak(
            withEmail = true,
            withPhone = true,
            name = "My first identity",
        )
            .onSuccess { cloak ->
                analyticsManager.track(DataDeletionEvent.Onboarding.Identity.GenerationInfoScreen)
                val phoneIdentifier = cloak.phoneNumber
                // The safe cast yields null both for a missing number and for a number that is not
                // a CloakedPhoneNumber. In either case expiry and lockedState stay null.
                val cloakedPhoneNumber = phoneIdentifier as? CloakedPhoneNumber
                // value falls back to an empty string when there is no number. displayIdentifier
                // is false for a null, empty or blank number; for example, a number of "  " gives
                // value "  " but displayIdentifier false.
                val phoneNumberState = CloakPhoneIdentifierState(
                    value = phoneIdentifier?.number ?: "",
                    isCloaked = phoneIdentifier is CloakedPhoneNumber,
                    replaceNumber = cloak.replacePhoneNumber,
                    expiry = cloakedPhoneNumber?.expiry,
                    lockedState = cloakedPhoneNumber?.toPhoneNumberLockedState(),
                    displayIdentifier = !phoneIdentifier?.number.isNullOrBlank(),
                )
                val emailIdentifier = cloak.email
                // Unlike the phone state, value stays nullable here, while displayIdentifier
                // follows the same null-or-blank rule.
                val emailState = CloakEmailIdentifierState(
                    value = emailIdentifier?.emailAddress,
                    isCloaked = emailIdentifier is CloakedEmail,
                    displayIdentifier = !emailIdentifier?.emailAddress.isNullOrBlank(),
                )
                val cloakUiModel = IdentityGenerationUiState(
                    name = cloak.displayName,
                    thumbnailUiModel = cloak.toThumbnailUiModel(),
                    phoneIdentifier = phoneNumberState,
                    emailIdentifier = emailState,
                )
                // This success path is the only place isLoading becomes false with generated info
                // attached.
                state.update {
                    IdentityGenerationScreenLoadingState(
                        isLoading = false,
                        generatedInfo = cloakUiModel,
                    )
                }
                // Flags are updated only after the generated details are published. The update
                // runs in its own coroutine, so its outcome does not change what the screen shows.
                updateOnboardingFlags()
            }
            .onFailure {  exception ->
                state.update {
                    // A failed creation resets state to the empty value before the error is
                    // emitted.
                    IdentityGenerationScreenLoadingState.empty
                }
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(exception))
            }
    }

    /**
     * Updates the fact that the user has seen the phone and email generation screen
     */
    private fun updateOnboardingFlags() = viewModelScope.launch {
        // The flag update runs inside the launched coroutine. Both call sites ignore the returned
        // Job, so neither waits for the update to finish.
        userProfileRepository.updateOnboardingFlags(
            customFlags = listOf(
                UpdateOnboardingFlag.HasSeenPhoneAndEmailFlow(),
            ),
        )
    }
}
