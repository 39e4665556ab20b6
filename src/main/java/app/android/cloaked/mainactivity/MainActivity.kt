/*
 * Hosts the app's single Compose screen tree and decides which navigation graph it starts on. On
 * create, the splash screen stays up while the view model waits for feature flags. A coroutine
 * then restores or works out the first screen and sets the content, mapping that screen to a start
 * destination for the nav host. Several flows are collected only while the activity is started:
 * refresh-token failure, which logs the user out; external navigation events; a force-close
 * signal; and AppsFlyer events, which feed UTM data and signup deep links back through the
 * listener. Deep links arrive from the launch intent or from onNewIntent and are passed to the
 * view model.
 */
package app.android.cloaked.mainactivity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.fragment.app.FragmentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.appsflyer.AppFlyerAppsOpenAttribution
import app.android.cloaked.appsflyer.AppsFlyerAttributionFailure
import app.android.cloaked.appsflyer.AppsFlyerConversionFailure
import app.android.cloaked.appsflyer.AppsFlyerConversionSuccess
import app.android.cloaked.appsflyer.AppsFlyerDeepLinks
import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.appsflyer.DeepLinkType
import app.android.cloaked.appsflyer.SignupDeepLink
import app.android.cloaked.appsflyer.UTMContainer
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIntroStartDestination
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.notification.service.NotificationType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.LocalNavEvents
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.NavigationEvents
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.MainNavigationNavHost
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.ui.ext.DeviceInfo
import app.android.cloaked.utils.ui.ext.LocalDeviceInfo
import app.android.cloaked.utils.ui.ext.handleExternalDestination
import app.android.cloaked.utils.ui.ext.showToast
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import app.android.cloaked.features.login.DefaultLoggedInSessionStartedHandler

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Shared with the nav host and used for deep links, notification taps, log-out, feature-flag
     * waiting and lifecycle hooks.
     */
    private val mainActivityViewModel: MainActivityViewModel by viewModels()

    /**
     * Stays null until restored from saved state or set by determineInitialLaunchScreen. Compose
     * draws the nav host only once it is set, and onSaveInstanceState stores it so a recreated
     * activity skips the lookup.
     */
    var determinedFirstScreen: FirstAppScreen? = null

    @Inject lateinit var determineFirstScreen: DetermineFirstScreen
    @Inject lateinit var userProfileRepository: UserProfileRepository
    @Inject lateinit var applicationStateListener: ApplicationStateListener
    @Inject lateinit var appStatePreferences: AppStatePreferences
    @Inject lateinit var navigationEvents: NavigationEvents
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var appsFlyerEventListener: AppsFlyerEventListener
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var loggedInSessionStartedHandler: DefaultLoggedInSessionStartedHandler
    /**
     * Holds the UTM fields from the latest AppsFlyer conversion success. A signup deep link
     * handled before that event carries UTMContainer.EMPTY.
     */
    private var utmContainer = UTMContainer.EMPTY

    /**
     * Runs only when no first screen came from saved state. The lookup suspends on the profile
     * repository, so the content is not set until it returns.
     */
    private suspend fun determineInitialLaunchScreen() {
        val userProfile = userProfileRepository.getUserProfile()
        // Without a stored profile, drop any leftover preferences
        if (userProfile == null) {
            applicationContext.getSharedPreferences("CloakedPreferences", Context.MODE_PRIVATE).edit().clear().apply()
        }
        appStatePreferences.setLastUsedVersionCode()
        // Only the presence of this extras key matters, not its contents. A missing intent or
        // missing extras counts as false.
        val hasAutofillRequestExtras =
            intent?.extras?.containsKey("autofill_request_extras_bundle") ?: false
        determinedFirstScreen =
            determineFirstScreen.determine(
                autofillIntentWithoutVault = hasAutofillRequestExtras,
            )
        // A stored session that stays logged in is started again: identification, device info and
        // the refresh observers.
        if (determinedFirstScreen != FirstAppScreen.WELCOME) {
            lifecycleScope.launch { loggedInSessionStartedHandler.onLoggedInSessionStartedOnAppStart() }
        }

        // At launch the deep link is handed over whether or not a profile exists. onNewIntent, by
        // contrast, requires one.
        intent?.data?.let {
            Timber.d("MainActivityTesting - determine first screen deep link handling")
            mainActivityViewModel.handleDeepLink(it)
        }
    }

    /**
     * The request code, turned into a string, is used as the result key sent through the
     * navigator, together with the returned intent.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        navigator.sendResult(NavigationResult(requestCode.toString(), data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(null)

        // A mutable flag shared by reference with StartupGate. The splash screen checks its
        // keep-on-screen condition before each frame, so it can see the flag flip without being
        // rebuilt.
        val determineNavGraph = Ref.BooleanRef()
        installSplashScreen().setKeepOnScreenCondition(
            StartupGate(
                this@MainActivity,
                determineNavGraph,
            )
        )
        // This runs separately from the first-screen lookup below, so the flag can flip before or
        // after the content is set.
        lifecycleScope.launch {
            mainActivityViewModel.awaitFeatureFlagsSetUp()
            determineNavGraph.element = true
        }

        lifecycleScope.launch {
            // Restore the determined first screen from the saved state if available
            // Else determine the first screen
            determinedFirstScreen = savedInstanceState?.getSerializable("determined_first_screen_extra") as? FirstAppScreen
            // The cast is a safe cast, so a missing or mismatched saved value gives null and
            // triggers a fresh lookup.
            if (determinedFirstScreen == null) determineInitialLaunchScreen()

            setContent {
                val isDarkMode = isSystemInDarkTheme()

                cloakedTheme(darkTheme = isDarkMode) {
                    val configuration = LocalConfiguration.current
                    // The width threshold depends on orientation. For example, 800dp in landscape
                    // is not a tablet because 800 is not above 1000, while 800dp in portrait is a
                    // tablet because 800 is above 600.
                    val isTablet = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        configuration.screenWidthDp > 1000
                    } else configuration.screenWidthDp > 600

                    CompositionLocalProvider(
                        LocalNavigator provides navigator,
                        LocalNavEvents provides navigationEvents,
                        LocalDeviceInfo provides DeviceInfo(
                            isTablet = isTablet,
                        ),
                    ) {
                        // While the first screen is still null, the provider block composes
                        // nothing, so no nav host exists yet.
                        determinedFirstScreen?.let { firstScreen ->
                            val navGraph: NewDestination =
                                when (firstScreen) {
                                    FirstAppScreen.WELCOME -> Destination.Authentication(null)
                                    FirstAppScreen.HOME -> Destination.BottomNavigation()
                                    FirstAppScreen.DD_ONBOARDING -> DDOnboardingIntroStartDestination
                                    FirstAppScreen.AUTOFILL_VAULT -> Destination.AutofillVault()
                                    FirstAppScreen.SECURITY_UPGRADE -> Destination.SecurityUpgrade
                                }
                            FirebaseCrashlytics.getInstance().log(
                                "determineNavGraph - start destination name: $navGraph",
                            )
                            // The current intent's extras are passed along so the nav host can act
                            // on deep-link data from the launch intent.
                            MainNavigationNavHost(
                                startDestination = navGraph,
                                mainActivityViewModel = mainActivityViewModel,
                                deepLinkIntentExtras = intent?.extras,
                            )
                        }
                    }
                }
            }
        }

        // Collection restarts on every start and pauses below STARTED. A failure signal sent while
        // stopped is only handled if the flow still delivers it after the activity starts again.
        applicationStateListener.refreshTokenFailed
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED,
            ).onEach {
                // If no profile is stored, the user is already logged out and the event is
                // ignored.
                userProfileRepository.getUserProfile() ?: return@onEach
                // Logs out locally only, without contacting the server.
                mainActivityViewModel.logOutUseCase.logOut(logOutFromServer = false)
                try {
                    // Send the user back to the authentication screen after the session expired.
                    val logOutNavOptions = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo("main_nav_graph", true)
                        .build()
                    // launchSingleTop avoids stacking a second authentication screen. Popping
                    // main_nav_graph inclusively clears the logged-in back stack.
                    navigator.navigate(
                        Destination.Authentication(logOutNavOptions),
                    )
                } catch (e: Exception) {
                    // If navigation throws, the exception is recorded and the activity finishes
                    // instead. The logout event below is tracked in both cases.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    finish()
                }
                analyticsManager.track(
                    AuthenticationEvent.LogoutEvent(
                        reason = "Refresh Token Failed",
                        manualLogout = false,
                    ),
                )
            }.launchIn(
                lifecycleScope,
            )

        navigationEvents.eventFlow
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED,
            ).onEach {
                // Every event from this flow is cast to ExternalDestination and handled by the
                // activity itself, not by the nav host.
                handleExternalDestination(it as ExternalDestination)
            }.launchIn(lifecycleScope)

        applicationStateListener.forceCloseApp
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED,
            ).onEach { close ->
                if (!close) return@onEach
                "Closing the application for environment reset".showToast(this)
                // The toast stays visible for one second before the task is removed and the
                // process exits with status 0.
                delay(1.seconds)
                finishAndRemoveTask()
                exitProcess(0)
            }.launchIn(lifecycleScope)

        // Every failure path offers UTMContainer.EMPTY to utmContainers so anything waiting for
        // UTM data gets a value. A conversion success with empty data offers nothing.
        appsFlyerEventListener.events.flowWithLifecycle(
            lifecycle = lifecycle,
            minActiveState = Lifecycle.State.STARTED,
        ).onEach { event ->
            when (event) {
                is AppFlyerAppsOpenAttribution -> {
                    // purposefully empty
                }
                is AppsFlyerAttributionFailure -> {
                    appsFlyerEventListener.utmContainers.offerSucceeded(UTMContainer.EMPTY)
                }
                is AppsFlyerDeepLinks -> {
                    when (event.data.status) {
                        // FOUND, and any other status the else branch catches, falls through to
                        // reading the deep link object below.
                        DeepLinkResult.Status.FOUND -> Timber.d("Debug AppsFlyer - Deep link found")

                        DeepLinkResult.Status.NOT_FOUND -> {
                            Timber.d("Debug AppsFlyer - Deep link not found")
                            // Nothing to wait for: the sign-in page stops waiting, as on a failure
                            // (no conversion data comes while AppsFlyer can't be reached).
                            appsFlyerEventListener.utmContainers.offerSucceeded(UTMContainer.EMPTY)
                            return@onEach
                        }
                        DeepLinkResult.Status.ERROR -> {
                            Timber.d(
                                "Debug AppsFlyer - There was an error getting Deep Link data: " +
                                    "${event.data.error}",
                            )
                            // As with NOT_FOUND, the handler returns right after offering empty
                            // UTMs, so the deep link object is never read.
                            appsFlyerEventListener.utmContainers.offerSucceeded(UTMContainer.EMPTY)
                            return@onEach
                        }
                        else -> {}
                    }

                    // A found status with no deep link object ends the handler quietly.
                    val deepLinkObj: DeepLink = event.data.deepLink ?: return@onEach
                    Timber.d("Debug AppsFlyer - deeplinkInfo: $deepLinkObj")

                    // A null deep-link value becomes an empty string before the type lookup.
                    val deepLinkValue = deepLinkObj.deepLinkValue ?: ""
                    when (DeepLinkType.fromValue(deepLinkValue)) {
                        DeepLinkType.SIGNUP -> {
                            // The signup link carries whatever UTM data has been stored by now,
                            // which may still be empty.
                            appsFlyerEventListener.postDeepLink(SignupDeepLink(utmContainer))
                        }
                        DeepLinkType.UNKNOWN -> {
                            Timber.d("Received unknown deeplink: $deepLinkValue")
                        }
                    }
                }
                is AppsFlyerConversionFailure -> {
                    appsFlyerEventListener.utmContainers.offerSucceeded(UTMContainer.EMPTY)
                }
                is AppsFlyerConversionSuccess -> {
                    val data = event.data
                    // Null or empty conversion data returns early, before extractUTMs and without
                    // offering any container.
                    if (data.isNullOrEmpty()) return@onEach

                    fun extractUTMs(conversionData: Map<String, Any>?): UTMContainer {
                        if (conversionData.isNullOrEmpty()) return UTMContainer.EMPTY
                        val medium = "utm_medium"
                        val source = "utm_source"
                        val campaign = "utm_campaign"
                        val content = "utm_content"
                        val term = "utm_term"
                        val vid = "vid"
                        // Only these six keys survive the filter. For example,
                        // {utm_source=newsletter, af_status=Organic} becomes
                        // {utm_source=newsletter}, and each kept value is cast to String.
                        val refKeys = setOf(medium, source, campaign, content, term, vid)

                        // Keep only the UTM fields.
                        return UTMContainer(
                            conversionData.filterKeys { key -> key in refKeys }
                                .mapValues { (_, value) -> value as String },
                        ).also { Timber.d("extracted utms: $it") }
                    }

                    // The field is updated first so later signup deep links see these values, and
                    // then the same container is offered to waiting consumers.
                    utmContainer = extractUTMs(conversionData = data)
                    appsFlyerEventListener.utmContainers.offerSucceeded(utmContainer)
                }
            }
        }.launchIn(lifecycleScope)

        // A notification tap opens the activity with its type in the extras. Only launches that
        // carry a serializable NotificationType are reported, with the notification title as the
        // tag.
        val notificationType =
            intent.extras?.getSerializable("notification_type") as? NotificationType
        notificationType?.let {
            mainActivityViewModel.onNotificationTapped(
                type = notificationType,
                tag = intent.extras?.getString("notification_title"),
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent, such as the nav host's
        // deep-link extras after recreation, see the new one.
        setIntent(intent)
        lifecycleScope.launch {
            // Deep links from a new intent are dropped when no profile is stored.
            userProfileRepository.getUserProfile() ?: return@launch
            intent.data?.let {
                Timber.d("MainActivityTesting - onNewIntent deep link handling")
                mainActivityViewModel.handleDeepLink(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null if the first screen has not been determined yet, so the lookup runs again
        // after recreation.
        outState.putSerializable("determined_first_screen_extra", determinedFirstScreen)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including returns from the background, with the activity passed
        // in.
        mainActivityViewModel.onForegrounded(this)
    }

    override fun onStop() {
        super.onStop()
        // The voicemail player is released each time the activity stops.
        mainActivityViewModel.voicemailPlayerManager.release()
    }
}
