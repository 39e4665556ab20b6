/*
 * Renders the real home screen inside a navigation host, with every section view model built over
 * fakes, then drives it by scrolling to and tapping texts. Navigation calls record their
 * destinations, identity creations record their arguments, and navigation results are pushed
 * through a replaying shared flow that observeResult filters by key. Each test shows the screen
 * for one profile via showHome, acts, and checks the recorded creations and navigations. waitFor
 * lets the compose clock and the main looper run until an asynchronous creation has navigated.
 */
package app.android.cloaked.features.home

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.banner.DataDeletionStateBannerViewModel
import app.android.cloaked.features.datadeletion.banner.onboarding.DataDeletionOnboardingBannerViewModel
import app.android.cloaked.features.home.actionitems.ActionItemsReminderViewModel
import app.android.cloaked.features.home.drawer.HomeNavDrawerViewModel
import app.android.cloaked.features.home.getstartedbanner.GetStartedBannerViewModel
import app.android.cloaked.features.home.quicklinks.QuickLinksViewModel
import app.android.cloaked.features.home.recentlyusedidentities.RecentlyUsedIdentityViewModel
import app.android.cloaked.features.home.referfriendsbanner.ReferFriendsBannerViewModel
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.checklist.usecase.FetchGetStartedChecklistUseCase
import app.android.cloaked.features.zendesk.DefaultZendeskManager
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.NeedsVerifiedPhoneNumberException
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import com.google.gson.JsonSyntaxException
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home screen with its sections' view models over faked repositories: a subscriber generates an
 * identity from the generator and sees it (a phone one once a verified number is added); an account without a subscription is offered the
 * upgrade in the generator's place; the sample identity asked for from its sheet is created and
 * opened; a recently used identity opens; the get-started and refer-friends banners open their pages
 * and stay away once dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {

    /**
     * Hosts the home screen composition and supplies the test clock that waitFor advances.
     */
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Destinations passed to navigate or navigateExternal, in call order.
     */
    private val navigations = mutableListOf<Any?>()
    /**
     * Arguments of each createCloak call minus the trailing continuation a suspending member
     * receives, so only the identity options remain.
     */
    private val created = mutableListOf<List<Any?>>()
    /**
     * replay = 1 keeps the last result, so tryEmit succeeds with no subscriber and a collector
     * that starts later still receives it.
     */
    private val results = MutableSharedFlow<NavigationResult<*>>(replay = 1)

    /**
     * observeResult yields only the results whose key equals its first argument, mapped to their
     * payload; navigate and navigateExternal record their first argument; all else answers Unit.
     */
    private val navigator = fake<Navigator> { name, args ->
        when (name) {
            "observeResult" -> results.filter { it.resultKey == args[0] }.map { it.result }
            "navigate", "navigateExternal" -> navigations.add(args[0])
            else -> Unit
        }
    }

    /**
     * The sample profile with a paid subscription; the subscriber tests show the screen with it so
     * that the generator is offered.
     */
    private val paid = UserProfile.sample.copy(subscription = UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "Plus")))

    /**
     * Read on every createCloak call, so a test can switch creation from failing to succeeding
     * while the screen stays shown.
     */
    private var needsVerifiedPhone = false
    /**
     * createCloak records its arguments, then returns the wrapped failure of a
     * NeedsVerifiedPhoneNumberException while needsVerifiedPhone is set, or the sample identity
     * otherwise; the count and hidden-identity flows hold just the sample; any other member
     * throws.
     */
    private val identities = fake<IdentitiesRepository> { name, args ->
        when (name) {
            "createCloak" -> created.add(args.dropLast(1)).let { if (needsVerifiedPhone) failure(NeedsVerifiedPhoneNumberException()) else Cloak.SAMPLE }
            "observeCount", "observeHiddenCloaks" -> flowOf(listOf(Cloak.SAMPLE))
            else -> error(name)
        }
    }

    /**
     * Resolves a string resource, so the tests match the texts the screen actually shows.
     */
    private fun text(id: Int) = app.getString(id)

    /**
     * Builds every view model the home screen needs over fakes and the given profile, gives them
     * to the screen through one view model store owner, and composes the screen as the start
     * destination of a navigation host. It returns once composition is idle, so the sections have
     * rendered from their first state.
     */
    private fun showHome(profile: UserProfile) {
        // Profile updates always hold the given profile, limitations are null, fetching returns
        // the profile, and every other member answers Unit.
        val profiles = fake<UserProfileRepository> { name, _ ->
            when (name) {
                "userProfileUpdates" -> MutableStateFlow(profile)
                "userLimitationsFlow" -> flowOf(null)
                "fetchUserProfile" -> profile
                else -> Unit
            }
        }
        val analytics = DefaultAnalyticsManager(emptySet())
        // One preferences file backs the app state preferences and both banners' one-time action
        // stores.
        val prefs = app.getSharedPreferences("home", Context.MODE_PRIVATE)
        // Stores with nothing in them (limitations): every query observes no change.
        val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { _, _ -> fake<RealmQuery<*>> { _, _ -> emptyFlow<Any>() } })
        // The mapper registered for stored profiles throws on any call, naming the member.
        val profileStore = RealmUserProfileDataStore(
            MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmUserProfile::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } })),
            executor,
        )
        // No experiments: the experiment provider answers null and the analytics manager false for
        // every check.
        val noExperiments = CheckFeatureFlagUseCase(profiles, fake<ProductExperimentProvider> { _, _ -> null }, fake<PostHogManager> { _, _ -> false })
        // The store owner handed to the screen holds these instances, all built before composition
        // begins.
        val owner = viewModelOwner(
            HomeScreenViewModel(
                identities, DefaultGeneratePasswordUseCase(), profiles, navigator, analytics, DefaultDateTimeProvider(),
                DefaultGetUserLimitationsUseCase(fake<UserAPI> { name, _ -> throw JsonSyntaxException(name) }, profileStore),
                noExperiments,
            ),
            ActionItemsReminderViewModel(
                profiles, fake { _, _ -> true }, fake { _, _ -> true }, navigator, DefaultAppStatePreferences(prefs),
                fake { _, _ -> MutableStateFlow(emptyList<Any>()) }, DefaultBiometricsTypeProvider(app),
                fake { _, args -> SimpleCachingDataLoader(flowOf(emptyList<Any>()), {}, args[0] as CoroutineScope, false) },
                identities, analytics,
            ),
            HomeNavDrawerViewModel(
                analytics, unbuilt(DefaultLogOutUseCase::class.java), profiles, // used only by the log-out row
                FetchGetStartedChecklistUseCase(fake<GetStartedChecklistAPI> { name, _ -> throw JsonSyntaxException(name) }, fake<GetStartedChecklistDataStore> { _, _ -> emptyFlow<Nothing>() }),
                navigator,
            ),
            ZendeskChatViewModel(DefaultZendeskManager()),
            DataDeletionStateBannerViewModel(
                navigator,
                GetDataDeletionRequestsUseCase(fake<DataDeletionRepository> { name, _ -> if (name == "hasEnrollment") true else MutableStateFlow(null) }),
                fake { _, _ -> emptyFlow<Boolean>() },
            ),
            DataDeletionOnboardingBannerViewModel(navigator, profiles),
            GetStartedBannerViewModel(analytics, DefaultOneTimeActionPreferences(app, prefs), navigator, profiles),
            RecentlyUsedIdentityViewModel(identities, navigator, DefaultResourceProvider(app), analytics),
            ReferFriendsBannerViewModel(analytics, DefaultOneTimeActionPreferences(app, prefs), navigator, profiles),
            QuickLinksViewModel(analytics, navigator),
        )
        // The screen gets its back stack entry, view model owner and navigator from composition
        // locals, so all three are provided around it.
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "home") {
                composable("home") { entry ->
                    CompositionLocalProvider(
                        LocalBackStackEntry provides entry,
                        LocalViewModelStoreOwner provides owner,
                        LocalNavigator provides navigator,
                    ) {
                        HomeScreen(changeBottomNavVisibility = {})
                    }
                }
            }
        }
        // Waits until composition and its launched effects settle before the test starts tapping.
        compose.waitForIdle()
    }

    /** Scrolls the home column to the node with [label] and taps it. */
    private fun tap(label: String) {
        // Scrolls the single scrollable node; onNode fails if the screen has none or more than
        // one.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(label))
        compose.onNodeWithText(label).performClick()
    }

    /** Lets the screen's clock and the main looper run (the password is made off the main thread) until [condition]. */
    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to five seconds of wall time; on timeout it just returns, and the test's
        // own assertions then fail.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each round moves the compose clock 100 ms, which lets delayed steps such as the
            // sample sheet's 300 ms wait come due.
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
            // The short real sleep gives the off-main-thread password work time to finish between
            // rounds.
            Thread.sleep(10)
        }
    }

    @Test
    fun aSubscriberPickingAnIdentifierGetsANewIdentityWithItAndSeesIt() {
        showHome(paid)

        tap(text(R.string.identity_header)) // the email tile
        // Creation runs asynchronously, so the test waits for the navigation that follows it.
        waitFor { navigations.isNotEmpty() }

        // With email, without phone or card, no username or password.
        assertEquals(listOf(listOf(true, false, false, null, null, "", "")), created)
        // single() also proves the screen navigated exactly once.
        val detail = navigations.single() as IdentityDestination.Detail
        assertEquals(Cloak.SAMPLE.id, detail.identityId)
        assertEquals(CloakDetailFromSource.CloakCreation, detail.fromSource)
    }

    @Test
    fun aPhoneIdentityWaitsForAVerifiedNumberAndIsCreatedOnceOneIsAdded() {
        // Set before showing, so the first createCloak fails with the verified-number exception
        // and the screen sends the user to add a phone number.
        needsVerifiedPhone = true
        showHome(paid)

        tap(text(R.string.identity_header_to_replace)) // the phone tile
        waitFor { navigations.isNotEmpty() }
        assertEquals(listOf(Destination.AddUsPhoneNumber), navigations)

        // Cleared before the result is sent, so the retried creation succeeds.
        needsVerifiedPhone = false
        // The key the screen observes for a successfully added phone number; replay delivers it
        // even if collection starts later.
        results.tryEmit(NavigationResult("add_phone_number_success_result", Unit))
        // Two navigations are expected: the phone number screen, then the new identity's detail.
        waitFor { navigations.size == 2 }

        assertEquals(listOf(false, true, false), created.last().take(3)) // without email, with phone, no card
        assertEquals(CloakDetailFromSource.CloakCreation, (navigations.last() as IdentityDestination.Detail).fromSource)
    }

    @Test
    fun anAccountWhoseSubscriptionEndedIsOfferedTheUpgradeInPlaceOfTheGenerator() {
        // An expired subscription, which the screen treats as no active subscription.
        showHome(UserProfile.sample.copy(subscription = UserSubscription.Expired(SubscriptionInfo(SubscriptionPlatform.Stripe, "Plus"))))

        // No node carries the generator title.
        compose.onAllNodes(hasText(text(R.string.generate_list_title))).assertCountEquals(0)
        // The upgrade entry stands where the generator would be, and tapping it opens the
        // subscription introduction.
        tap(text(R.string.home_screen_upgrade_free_trial_title))

        assertEquals(listOf(Destination.SubscriptionIntroduction), navigations)
    }

    @Test
    fun theSampleIdentityAskedForFromItsSheetIsCreatedAndOpened() {
        showHome(paid)

        // What CreateSampleIdentityScreen hands back when "generate" is tapped.
        results.tryEmit(NavigationResult("create_sample_identity_result_key", Unit))
        waitFor { navigations.isNotEmpty() } // the screen waits 300 ms before creating it

        // With email and phone, no card, a generated username and password, the sample's name.
        val args = created.single()
        assertEquals(listOf(true, true, false), args.take(3))
        // Only their type is checked, since the username and password are generated.
        assertTrue(args[3] is String && args[4] is String)
        assertEquals("New identity", args[5])
        val detail = navigations.single() as IdentityDestination.Detail
        assertEquals(CloakDetailFromSource.SampleCloakCreation, detail.fromSource)
    }

    @Test
    fun aRecentlyUsedIdentityOpensItsDetail() {
        showHome(paid)

        // The sample identity's display name is its row in the recently used list.
        tap(Cloak.SAMPLE.displayName)

        // The cast fails if any navigation is not a detail destination.
        assertEquals(listOf(Cloak.SAMPLE.id), navigations.map { (it as IdentityDestination.Detail).identityId })
    }

    @Test
    fun theGetStartedBannerOpensTheChecklistAndStaysAwayOnceDismissed() {
        showHome(paid)

        // Tapping the banner's title opens the checklist.
        tap(text(R.string.get_started_banner_title))
        assertEquals(listOf(Destination.GetStartedChecklist), navigations)

        // Dismissal happens through the banner's own close button, not through navigation.
        dismiss(text(R.string.get_started_banner_title))
        // Once dismissed, no node with the banner title remains.
        compose.onAllNodes(hasText(text(R.string.get_started_banner_title))).assertCountEquals(0)
    }

    @Test
    fun theReferFriendsBannerOpensInvitesAndStaysAwayOnceDismissed() {
        showHome(paid)

        // Tapping the referral banner's title opens the invite screen.
        tap(text(R.string.referral_home_title))
        assertEquals(listOf(Destination.InviteFriends), navigations)

        dismiss(text(R.string.referral_home_title))
        // After dismissal the referral title is gone from the tree.
        compose.onAllNodes(hasText(text(R.string.referral_home_title))).assertCountEquals(0)
    }

    /** Taps the close button inside the banner titled [title]. */
    private fun dismiss(title: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        // In the unmerged tree the title stays a separate node under the banner, so
        // hasAnyDescendant can find it. The match is a clickable node inside that clickable
        // banner, its close button.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(title))), useUnmergedTree = true)
            .performClick()
        // Waits for the banner to leave composition before the caller checks for its absence.
        compose.waitForIdle()
    }

    /** A failed Result as a faked suspending member hands it back (its boxed failure). */
    private fun failure(error: Throwable): Any? =
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(Result.failure<Cloak>(error))

    /** An instance made without running its constructor. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unbuilt(type: Class<T>): T {
        // Reads the JDK's Unsafe singleton reflectively; its allocateInstance then creates an
        // object of the given class without running any constructor.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }
}
