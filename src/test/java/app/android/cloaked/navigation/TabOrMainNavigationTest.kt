/*
 * Drives view models and the bottom bar with fake collaborators and a navigator that records every
 * call, then checks which navigator method each back or open action calls and which tab the bar
 * selects or offers. Each case builds its view model directly. A case advances the test dispatcher
 * only when startup coroutines must finish first, such as the contact sheet collecting its contact
 * before the click. setUp installs the dispatcher as Main before every case and tearDown removes
 * it. Realm-backed stores get an executor whose Realm throws on any call, so a case that reached
 * the database would fail.
 */
package app.android.cloaked.navigation

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.bottomnav.BottomNavTabReselectionEvents
import app.android.cloaked.features.bottomnav.BottomNavigationViewModel
import app.android.cloaked.features.contacts.actions.SingleContactActionsViewModel
import app.android.cloaked.features.home.actionitems.ActionItemsReminderViewModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.settings.recovery.add.phone.RecoveryPhoneDetailViewModel
import app.android.cloaked.features.verification.phone.AddPersonalPhoneNumberUseCase
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.GetOldestCloakedCardUseCase
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.network.Config
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import io.realm.kotlin.Realm
import java.time.LocalDateTime
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * Which nav controller a screen's destination or back goes to: a tab's screens pop the tabs' graph,
 * main-graph screens open the identity detail and go back in the main graph; the bar selects only a
 * tab it offers, and offers Wallet to a profile without Cloaked Pay (its waitlist is there). View
 * models' coroutines run only where a case runs them (their Realm stores are never reached).
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class TabOrMainNavigationTest {

    /**
     * Robolectric's application context backs the shared preferences, biometrics and resource
     * providers the view models need.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A StandardTestDispatcher queues coroutines instead of running them, so view-model work on
     * Main does nothing until a case calls scheduler.runCurrent.
     */
    private val dispatcher = StandardTestDispatcher()
    /**
     * Each navigator call is recorded as its method name and its first argument, or null when it
     * has none; cases assert on the names or cast the argument.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * The fake answers Unit to every call after recording it.
     */
    private val navigator = fake<Navigator> { name, args -> calls += name to args.firstOrNull(); Unit }
    /**
     * Unconfined runs the executor's work in the calling thread; the fake Realm throws with the
     * called method's name, so any database access names itself in the failure.
     */
    private val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })

    /** Answers every call with a state flow (what the view models observe; their coroutines are not run). */
    private inline fun <reified T> noData(): T = fake { _, _ -> MutableStateFlow(emptyList<Any>()) }

    /** Answers the loader's creation (its only call at construction) with a loader of nothing. */
    private inline fun <reified T> noLoaderData(): T =
        fake { _, args -> SimpleCachingDataLoader(emptyFlow<Any>(), {}, args[0] as CoroutineScope, false) }

    /**
     * Installed before each case, so view models built inside the case launch onto the queued
     * dispatcher.
     */
    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    /**
     * Restores the real Main so later test classes don't inherit this dispatcher.
     */
    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun contactSheetOpensTheIdentityDetailInTheMainGraph() {
        // The 3L is the identity id the sheet must open (checked below), and PhoneContactId(7)
        // matches the saved-state contact_id.
        val contact = PhoneContact(PhoneContactId(7), "Ann", "", ContactStatus.APPROVED, 3L, "+15550001111", "+15559998888", "", null, "", LocalDateTime.of(2024, 1, 1, 0, 0))
        // The last collaborator answers null to every call.
        val viewModel = SingleContactActionsViewModel(
            SavedStateHandle(mapOf("contact_id" to PhoneContactId(7))),
            navigator,
            fake<ContactRepository> { _, _ -> flowOf(contact) },
            fake { _, _ -> null },
        )
        // Runs the startup coroutine so the contact from the repository flow is collected before
        // the click reads it.
        dispatcher.scheduler.runCurrent()

        viewModel.onViewIdentityClicked()

        // single() also fails the case unless exactly one navigator call was made.
        val detail = calls.single().second as IdentityDestination.Detail
        assertEquals(3L, detail.identityId)
        // False here marks the detail as opened in the main graph rather than inside a tab.
        assertFalse(detail.isInBottomNavigation)
    }

    @Test
    fun actionItemsGoBackInTheHomeTab() {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The two false-answering fakes and the state-flow fakes satisfy construction; no
        // coroutine is run, so only goBack's direct navigator call is checked.
        val viewModel = ActionItemsReminderViewModel(
            noData(), fake { _, _ -> false }, fake { _, _ -> false }, navigator, DefaultAppStatePreferences(prefs),
            noData(), DefaultBiometricsTypeProvider(context), noLoaderData(), noData(), DefaultAnalyticsManager(emptySet()),
        )

        viewModel.goBack()

        // goBackInBottomNav is the tabs' graph pop, as opposed to goBack in the main graph.
        assertEquals(listOf("goBackInBottomNav"), calls.map { it.first })
    }

    @Test
    fun walletTabsMonthListGoesBackInTheTab() {
        // in_bottom_navigation true marks the list as a screen of the Wallet tab; the card use
        // cases sit on the throwing Realm but are never queried because the dispatcher is not
        // advanced.
        val viewModel = CardTransactionTimeWindowListViewModel(
            SavedStateHandle(mapOf("in_bottom_navigation" to true)),
            null,
            navigator,
            GetCloakedCardUseCase(RealmCloakDataStore(cloakStoreMappers(), executor)),
            GetOldestCloakedCardUseCase(RealmCloakedCardDataStore(executor)),
            DefaultDateTimeProvider(),
        )

        viewModel.onBackClicked()

        assertEquals(listOf("goBackInBottomNav"), calls.map { it.first })
    }

    @Test
    fun recoveryPhoneOpenedByAddRecoveryGoesBackInTheMainGraph() {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The mapper provider needs an entry for RmPersonalPhone; the mapper behind it throws on
        // any use.
        val mappers = MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } }))
        // Destination.AddRecovery's arguments: no in_bottom_navigation.
        val viewModel = RecoveryPhoneDetailViewModel(
            noLoaderData(),
            AddPersonalPhoneNumberUseCase(
                Config(DefaultDebugMenuPreferences(prefs, prefs)),
                DefaultPersonalPhoneRepository(fake { name, _ -> error(name) }, RealmPersonalPhoneDataStore(mappers, executor), mappers),
                noData(),
            ),
            noData(),
            navigator,
            SavedStateHandle(Destination.AddRecovery(ContactType.PHONE, false, MfaMethodType.SMS).arguments),
            DefaultResourceProvider(context),
            noData(),
            DefaultAnalyticsManager(emptySet()),
            noLoaderData(),
        )

        // Without in_bottom_navigation in its arguments, the screen treats itself as a main-graph
        // screen.
        viewModel.onBackPressed()

        // goBack, not goBackInBottomNav, so the pop happens in the main graph.
        assertEquals(listOf("goBack"), calls.map { it.first })
    }

    /**
     * Starts the bar on Home with the same AppNavigator as both of its navigators and the profiles
     * flow as the fake's answer; runCurrent starts its collectors so later tab requests and
     * profile emissions reach it.
     */
    private fun bottomBar(profiles: SharedFlow<UserProfile>, appNavigator: AppNavigator) = BottomNavigationViewModel(
        BottomNavRoute.Home, appNavigator, appNavigator, fake { _, _ -> profiles }, BottomNavTabReselectionEvents(),
    ).also { dispatcher.scheduler.runCurrent() }

    @Test
    fun aTabTheBarDoesNotOfferIsNotSelected() {
        // A real AppNavigator, so selectTab travels through it to the bar's collector.
        val appNavigator = AppNavigator()
        // Before a profile is known the bar has no Wallet tab, and the graph no wallet graph.
        val viewModel = bottomBar(MutableSharedFlow(), appNavigator)

        // Wallet is requested while the bar doesn't offer it.
        appNavigator.selectTab(BottomNavRoute.Wallet)
        dispatcher.scheduler.runCurrent()
        // The request is dropped and Home stays selected.
        assertEquals(BottomNavRoute.Home, viewModel.selectedRoute.value)

        // Identities is always offered, so this request goes through once the dispatcher runs.
        appNavigator.selectTab(BottomNavRoute.Identities)
        dispatcher.scheduler.runCurrent()
        assertEquals(BottomNavRoute.Identities, viewModel.selectedRoute.value)
    }

    @Test
    fun aProfileWithoutCloakedPayIsOfferedTheWalletTab() {
        // All five feature flags are off.
        val unavailable = UserProfile.sample.copy(featureFlags = UserFeatureFlags(false, false, false, false, false))
        // A MutableStateFlow hands its value to the collector that bottomBar starts, so the items
        // already reflect this profile.
        val viewModel = bottomBar(MutableStateFlow(unavailable), AppNavigator())

        // The Wallet item is present even with every flag off.
        assertTrue(viewModel.items.value.any { it.route == BottomNavRoute.Wallet })
    }
}
