/*
 * Drives the generated-password onboarding screen. On creation it reads the chosen company from
 * the navigation arguments, generates a random password and saves it in a new identity named after
 * that company. A successful save publishes the password through passwordState and updates the
 * onboarding flags on the user profile. A failed save emits a RequestError on errorEvents and
 * leaves passwordState empty. The remaining handlers record analytics and navigate: the exit route
 * depends on the one-time-action preference, and continuing pops back to the setup intro screen.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingGeneratedPasswordDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingOtherPlatformsInfoDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingSetupIntroDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDGeneratedPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    private val identityRepository: IdentitiesRepository,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    private val userProfileRepository: UserProfileRepository,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
) : ViewModel(), DDGeneratedPasswordActions {
    /**
     * Holds the company logo either as a remote URL or as a bundled drawable resource id.
     */
    sealed interface CompanyImage {
        data class Url(val url: String) : CompanyImage
        data class Icon(val iconRes: Int) : CompanyImage
    }

    data class CompanyData(
        val logo: CompanyImage?,
        val name: String,
        val domain: String
    )

    /**
     * The injected concrete implementations are kept only through their interface types.
     */
    private val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase
    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    /**
     * Built once when the view model is created, from the arguments of the generated-password
     * destination.
     */
    val companyData = savedStateHandle.run {
        val iconUrl = get<String>(DDOnboardingGeneratedPasswordDestination.logoUrlArgument.name)
        // -1 means no icon was passed
        val iconRes = get<Int>(DDOnboardingGeneratedPasswordDestination.iconResArgument.name)
            ?.takeIf { it != -1 }

        // A bundled icon takes priority over a URL. If iconRes is -1 and a logo URL is passed,
        // iconRes becomes null and the logo is a Url. If neither is passed, logo is null. A
        // missing name throws IllegalStateException, while a missing domain becomes an empty
        // string.
        CompanyData(
            logo = iconRes?.let { CompanyImage.Icon(it) }
                ?: iconUrl?.let { CompanyImage.Url(it) },
            name = checkNotNull(get<String>(DDOnboardingGeneratedPasswordDestination.domainNameArgument.name)),
            domain = get<String>(DDOnboardingGeneratedPasswordDestination.domainArgument.name).orEmpty(),
        )
    }

    /**
     * Stays null until a save succeeds, then holds the password that was stored in the identity.
     */
    val passwordState = MutableStateFlow<String?>(null)
    /**
     * Receives one error for each failed save attempt.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * createIdentity only launches a coroutine, so the screen-view event is tracked without
     * waiting for the identity to be created.
     */
    init {
        createIdentity()

        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.GeneratedScreen)
    }

    /**
     * Generates the password and saves it in a new identity for the company; also the snackbar's
     * retry after a failed save.
     */
    fun createIdentity() {
        viewModelScope.launch {
            // A fresh password is generated on every call, so a repeated call saves a different
            // password than the failed attempt.
            val password = generatePasswordUseCase.generateRandomPassword(null)
            identityRepository.createCloak(
                withEmail = false,
                withPhone = false,
                password = password,
                name = companyData.name,
                websiteUrl = companyData.domain
            ).onSuccess {
                // The password is exposed only after the identity holding it has been saved, and
                // the onboarding flag is sent only on this success path.
                passwordState.update { password }

                // Has seen password manager flow
                userProfileRepository.updateOnboardingFlags(
                    listOf(UpdateOnboardingFlag.HasSeenPasswordManagerFlow())
                )
            }.onFailure { error ->
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
            }
        }
    }

    override fun onCopyPasswordClicked() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.GeneratedScreen.CopiedPassword)
    }

    override fun onDoMoreLaterClicked() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.GeneratedScreen.DoMoreLater)

        // Once the one-time action has been dismissed, the app relaunches on the home screen;
        // otherwise the other-platforms info screen is shown.
        if (oneTimeActionPreferences.isActionDismissed) {
            navigator.navigate(Destination.RelaunchOnHomeScreen)
        } else {
            navigator.navigate(DDOnboardingOtherPlatformsInfoDestination)
        }
    }

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun onContinueSetupClicked() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.GeneratedScreen.ContinueSetup)
        // Pops the back stack down to the setup intro route and keeps that screen, because
        // popUpToInclusive is false.
        navigator.navigateBack(
            GoBackEvent(
                popUpToRoute = DDOnboardingSetupIntroDestination.buildRoute(),
                popUpToInclusive = false
            )
        )
    }

    override fun onOpenLinkClicked() {
        // Opens the domain read from the navigation arguments, which is empty when no domain
        // argument was passed.
        navigator.openExternal(ExternalDestination.OpenLink(companyData.domain))
    }
}
