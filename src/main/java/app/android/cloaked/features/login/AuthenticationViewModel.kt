/*
 * Drives the in-app login and sign-up web flow: it builds PKCE-protected login and sign-up URLs,
 * trades the returned auth code for a user profile, and routes the user onward. At construction it
 * starts fetching the push token and builds both URLs, and it listens to AppsFlyer deep links and
 * UTM data so a sign-up link can rebuild the sign-up URL with UTM parameters and open the sign-up
 * page. Each generated URL stores its own challenge, and the response handler later picks the
 * verifier that matches the page that is showing. Screens observe the state flows and one-shot
 * event flows for the URLs, the page, loading and errors.
 */
package app.android.cloaked.features.login

import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.appsflyer.DeepLinkContainer
import app.android.cloaked.appsflyer.SignupDeepLink
import app.android.cloaked.appsflyer.UTMContainer
import app.android.cloaked.appsflyer.UnknownDeepLink
import app.android.cloaked.datasource.network.DefaultPKCEHandler
import app.android.cloaked.datasource.network.PKCEData
import app.android.cloaked.datasource.network.PKCEHandler
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.CloakAgent
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIntroDestination
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.notification.service.FirebaseTokenManager
import app.android.cloaked.features.settings.account.recoverykey.DefaultDownloadRecoveryKeyUseCase
import app.android.cloaked.features.settings.account.recoverykey.DownloadRecoveryKeyUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.EmulatorCheck
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import timber.log.Timber
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    val config: Config,
    pkceHandler: DefaultPKCEHandler,
    val authenticateUserWithCodeUseCase: AuthenticateUserWithCodeUseCase,
    val navigator: Navigator,
    firebaseTokenManager: DefaultFirebaseTokenManager,
    downloadRecoveryKeyUseCase: DefaultDownloadRecoveryKeyUseCase,
    val cloakAgent: CloakAgent,
    val analyticsManager: AnalyticsManager,
    val identitiesRepository: IdentitiesRepository,
    val emulatorCheck: EmulatorCheck,
    appsFlyerEventListener: AppsFlyerEventListener,
) : ViewModel() {
    /**
     * The injected default implementations are exposed only through their interfaces, so the rest
     * of the class depends only on the interface methods.
     */
    val pkceHandler: PKCEHandler = pkceHandler
    val firebaseTokenManager: FirebaseTokenManager = firebaseTokenManager
    val downloadRecoveryKeyUseCase: DownloadRecoveryKeyUseCase = downloadRecoveryKeyUseCase

    /**
     * Assigned in generateLoginUrl after the emulator check, and replaced on every call, so the
     * verifier read in onAuthenticationResponseReceived belongs to the most recently built login
     * URL.
     */
    private lateinit var loginPkceCodeChallenge: PKCEData
    /**
     * Same rule as the login challenge, but written by generateSignUpUrl; a UTM-driven rebuild
     * replaces it.
     */
    private lateinit var signUpPkceCodeChallenge: PKCEData
    /**
     * Stays EMPTY until a UTM container arrives while the current deep link is a sign-up link.
     */
    private var utmContainer: UTMContainer = UTMContainer.EMPTY

    // A failure while fetching the push token yields no token instead of an error
    private val pushTokenJob = viewModelScope.async {
        // Started once when the view model is created; both URL generators await this same
        // Deferred, so the token is fetched a single time and later awaits reuse the result.
        try {
            firebaseTokenManager.getPushToken()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Null means no page is chosen; onAuthenticationResponseReceived ignores responses while it is
     * null.
     */
    val authenticationPage: MutableStateFlow<AuthenticationPage?> = MutableStateFlow(null)
    internal val isLoading = MutableStateFlow(false)
    internal val requestErrors = UiEventsFlow<RequestError>()
    internal val signUpFailures = UiEventsFlow<Unit>()
    /**
     * Starts true and is cleared when the first UTM container arrives, whatever deep link is
     * current.
     */
    internal val isDeepLinkPending = MutableStateFlow(true)
    internal val isAuthInProgress = MutableStateFlow(false)

    /**
     * The auth key used to pick the code out of a response is read from this flow rather than from
     * config directly.
     */
    val configState: MutableStateFlow<Config> = MutableStateFlow(config)
    internal val loginUrlState: MutableStateFlow<String?> = MutableStateFlow(null)
    internal val signUpUrlState: MutableStateFlow<String?> = MutableStateFlow(null)
    var deepLinkContainer: DeepLinkContainer = UnknownDeepLink()

    init {
        viewModelScope.launch {
            // Builds both URLs in order; each awaits the push token, so neither state gets a value
            // before the token fetch finishes or fails.
            loginUrlState.value = generateLoginUrl()
            signUpUrlState.value = generateSignUpUrl(utmContainer.data.isNotEmpty())
        }

        appsFlyerEventListener.deepLinks
            .onEach { deepLink ->
                deepLinkContainer = deepLink
                // Only a sign-up link sets the pending flag again; other links just replace the
                // stored container.
                when (deepLink) {
                    is SignupDeepLink -> isDeepLinkPending.value = true // wait for UTM to come
                    else -> Unit
                }
            }.launchIn(viewModelScope)

        appsFlyerEventListener.utmContainers
            .onEach { utmParams ->
                if (deepLinkContainer is SignupDeepLink) {
                    utmContainer = utmParams
                    // The stored link is rebuilt from the UTM data so it carries that data.
                    deepLinkContainer = SignupDeepLink.create(utmContainer)
                    // Regenerating makes a new sign-up challenge, so a sign-up started from the
                    // older URL can no longer be verified.
                    signUpUrlState.value = generateSignUpUrl(includeUtmParams = true)
                    authenticationPage.value = AuthenticationPage.SignUp
                    analyticsManager.track(AuthenticationEvent.SignupScreen)
                }

                isDeepLinkPending.value = false
            }.launchIn(viewModelScope)
    }

    suspend fun generateLoginUrl(): String? {
        // On a likely emulator no challenge is made and the URL state becomes null.
        if (emulatorCheck.isEmulator()) {
            Timber.e(IllegalStateException("User is trying to log in using what is likely an emulator!"))
            return null
        }

        loginPkceCodeChallenge = pkceHandler.generateCodeChallenge()
        val params = buildQueryParams(
            pushToken = pushTokenJob.await(),
            pkceCodeChallenge = loginPkceCodeChallenge,
            includeUtm = false,
        )
        return buildUrlWithParams(url = config.activeConfig.loginUrl, params = params).toString()
    }

    suspend fun generateSignUpUrl(includeUtmParams: Boolean): String? {
        if (emulatorCheck.isEmulator()) {
            Timber.e(IllegalStateException("User is trying to sign up using what is likely an emulator!"))
            return null
        }

        signUpPkceCodeChallenge = pkceHandler.generateCodeChallenge()
        val params = buildQueryParams(
            pushToken = pushTokenJob.await(),
            pkceCodeChallenge = signUpPkceCodeChallenge,
            includeUtm = includeUtmParams,
        )
        return buildUrlWithParams(url = config.activeConfig.signUpUrl, params = params).toString()
    }

    /**
     * Keys go in a fixed order: fixed flags, challenge, optional token, optional UTM pairs, then
     * agent fields. A later put with an existing key replaces the value but keeps the first
     * position, so UTM or agent entries can override the fixed ones.
     */
    private fun buildQueryParams(
        pushToken: String?,
        pkceCodeChallenge: PKCEData,
        includeUtm: Boolean,
    ): LinkedHashMap<String, String> {
        val queryParams: LinkedHashMap<String, String> = LinkedHashMap()

        queryParams["auth-version"] = "3"
        queryParams["is-mobile"] = "true"
        queryParams["cloaked_code_challenge"] = pkceCodeChallenge.codeChallenge
        // The registration parameter is left out when the token fetch failed or returned null.
        pushToken?.let { queryParams["registration"] = pushToken }

        // UTM pairs are added only if the caller asks for them and some are stored; for login they
        // are never added.
        if (includeUtm && utmContainer.data.isNotEmpty()) {
            Timber.d("Debug AppsFlyer - generating signup url with utms: ${utmContainer.data}")
            utmContainer.data.onEach { (key, value) -> queryParams[key] = value }
        }

        cloakAgent.toMap().onEach { (key, value) -> queryParams[key] = value }

        return queryParams
    }

    fun onAuthenticationResponseReceived(authenticationResponseData: AuthenticationResponseData) {
        viewModelScope.launch {
            // With no page showing, the response is dropped and loading is never set.
            val currentPage = authenticationPage.value ?: return@launch
            // The verifier must come from the same challenge that went into the URL the page
            // loaded, so the page choice picks which one is used.
            val pkceCodeVerifier = when (currentPage) {
                AuthenticationPage.Login -> loginPkceCodeChallenge
                AuthenticationPage.SignUp -> signUpPkceCodeChallenge
            }.codeVerifier

            isLoading.value = true
            // The auth code is looked up in the response's auth map under the active config's auth
            // key.
            val result = authenticateUserWithCodeUseCase.authenticate(
                codeVerifier = pkceCodeVerifier,
                authCode = authenticationResponseData.auth[configState.value.activeConfig.authKey]!!,
                userData = authenticationResponseData.user,
                encryptionData = authenticationResponseData.encryption,
            )

            // Either branch clears loading. On failure the user always ends on the Login page with
            // a freshly built login URL, even after a failed sign-up.
            result.fold(
                onSuccess = { userProfile ->
                    onAuthenticationCompleted(userProfile)
                    isLoading.value = false
                },
                onFailure = {
                    when (authenticationPage.value) {
                        // Sign-up failures emit a bare event, while other failures emit the error
                        // converted to a RequestError.
                        AuthenticationPage.SignUp -> {
                            signUpFailures.emit(Unit)
                            analyticsManager.track(AuthenticationEvent.SignupFailureEvent)
                        }
                        else -> {
                            requestErrors.emit(RequestError.toRequestError(it))
                            analyticsManager.track(AuthenticationEvent.LoginFailureEvent)
                        }
                    }

                    loginUrlState.value = generateLoginUrl()
                    authenticationPage.value = AuthenticationPage.Login
                    isLoading.value = false
                },
            )
        }
    }

    suspend fun onAuthenticationCompleted(userProfile: UserProfile) {
        // Profiles not on encryption version 2 go straight to the security upgrade screen, with no
        // analytics event.
        if (userProfile.encryptionVersion != EncryptionVersion.V2) {
            navigator.navigate(Destination.SecurityUpgrade)
            return
        }

        // True only when the post-payment onboarding flag is on and its takeover has not been
        // seen.
        val isLoggedInDee = userProfile.featureFlags.showDdPostPaymentOnboarding && userProfile.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover.not()

        val hasIdentitiesFetchResult = identitiesRepository.fetchHasUserGeneratedIdentities()
        // A failed lookup is treated like a user who already has identities: login success is
        // tracked and the initial data setup screen opens.
        if (hasIdentitiesFetchResult.isFailure || hasIdentitiesFetchResult.getOrNull() == true) {
            analyticsManager.track(AuthenticationEvent.LoginSuccessEvent)
            navigator.navigate(Destination.InitialDataSetupScreen)
            return
        }

        // For example, a profile with the flag on and the takeover unseen counts as a login; any
        // other counts as a new sign-up plus a started free trial.
        if (isLoggedInDee) {
            analyticsManager.track(AuthenticationEvent.LoginSuccessEvent)
        } else {
            analyticsManager.track(AuthenticationEvent.SignupSuccessEvent)
            analyticsManager.track(SubscriptionEvent.FreeTrialStarted)
        }

        // A downloaded recovery key always leads to the prompt screen; only when the download
        // fails does the onboarding flag choose between data-deletion onboarding and the main tabs
        // for a new user.
        downloadRecoveryKeyUseCase.download()
            .onSuccess { recoveryKey ->
                navigator.navigate(Destination.RecoveryKeySignUpPrompt(recoveryKey))
            }
            .onFailure {
                if (isLoggedInDee) {
                    navigator.navigate(DDOnboardingIntroDestination)
                } else {
                    navigator.navigate(Destination.BottomNavigation(isNewUser = true))
                }
            }
    }

    fun openWebLink(link: String) {
        navigator.navigateExternal(ExternalDestination.OpenLink(link))
    }

    fun onAppUpdateRequired() {
        navigator.navigate(Destination.AppUpdateRequired)
        analyticsManager.track(AuthenticationEvent.AppUpdateScreen)
    }

    fun onLoginClicked() {
        // A click while Login is already showing rebuilds the login URL with a new challenge;
        // otherwise it only switches the page and tracks the screen.
        if (authenticationPage.value == AuthenticationPage.Login) {
            viewModelScope.launch { loginUrlState.value = generateLoginUrl() }
        } else {
            authenticationPage.value = AuthenticationPage.Login
            analyticsManager.track(AuthenticationEvent.LoginScreen)
        }
    }

    /**
     * Clears the page and the in-progress flag, then rebuilds both URLs so the next attempt uses
     * fresh challenges; sign-up keeps its UTM data if any is stored.
     */
    fun exitAuthenticationFlow() {
        authenticationPage.value = null
        isAuthInProgress.value = false
        viewModelScope.launch {
            loginUrlState.value = generateLoginUrl()
            signUpUrlState.value = generateSignUpUrl(utmContainer.data.isNotEmpty())
        }
    }

    companion object {
        /**
         * Returns null when OkHttp cannot parse the base URL; otherwise each pair is
         * percent-encoded and appended in map order, for example ending in
         * ?auth-version=3&is-mobile=true followed by the remaining pairs.
         */
        fun buildUrlWithParams(url: String, params: LinkedHashMap<String, String>): String? =
            url.toHttpUrlOrNull()
                ?.newBuilder()
                ?.apply {
                    params.forEach { (key, value) -> addQueryParameter(key, value) }
                }?.build()?.toUrl()?.toString()
    }
}
