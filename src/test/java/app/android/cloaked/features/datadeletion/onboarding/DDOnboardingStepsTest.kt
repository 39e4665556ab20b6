/*
 * Builds each onboarding view model directly from fakes and shared helpers, acts on it, then
 * compares what recordingNavigator recorded, in order, with the expected destinations. The shared
 * profiles fake answers getUserProfile with the takeover unseen and userProfileUpdates with
 * breaches seen. It appends every list given to updateOnboardingFlags into flags, which tests
 * await with idleUntil when a view model marks a step in background work. Real
 * DefaultOneTimeActionPreferences over a Robolectric SharedPreferences file hold the outro flag.
 * The setup test renders the real screen inside a NavHost. The generation view models are built
 * with offMain, so their first lookup runs after construction.
 */
package app.android.cloaked.features.datadeletion.onboarding

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.network.base.MyFirstIdentityNotPresentException
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.domain.entities.DataDeletionEnrollment
import app.android.cloaked.domain.entities.DataDeletionId
import app.android.cloaked.domain.entities.DataDeletionLatestScan
import app.android.cloaked.domain.entities.DataDeletionMonitoringStatus
import app.android.cloaked.domain.entities.DataDeletionState
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.datadeletion.Back
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.idleUntil
import app.android.cloaked.features.datadeletion.offMain
import app.android.cloaked.features.datadeletion.onboarding.identity.DDonBoardingIdentityIntroScreenViewModel
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox.DDonBoardingIdentityInboxScreenViewModel
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage.DDOnboardingIdentityUsageScreenViewModel
import app.android.cloaked.features.datadeletion.onboarding.identity.generate.DDonBoardingIdentityGenerationScreenViewModel
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingIntroViewModel
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingRemovalIntroViewModel
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingSetupIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingSetupIntroViewModel
import app.android.cloaked.features.datadeletion.onboarding.passwords.DDCreatePasswordViewModel
import app.android.cloaked.features.datadeletion.onboarding.passwords.SuggestedWebsite
import app.android.cloaked.features.datadeletion.onboarding.passwords.generated.DDGeneratedPasswordViewModel
import app.android.cloaked.features.datadeletion.profile
import app.android.cloaked.features.datadeletion.recordingNavigator
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.features.datadeletion.unboxedFailure
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The data-deletion onboarding's steps. Intro: the first screen marks the takeover seen and moves on; the removal intro
 * shows a running scan's progress and fetches a missing enrollment; the setup intro's steps follow the profile's flags,
 * open their flows, and "do it later" leaves for home once the outro was seen. Identity: its intro leads to
 * generation, which makes "My first identity" with an email and phone and shows them (or goes straight on to the inbox
 * when it exists), marking the step seen; the inbox and usage explanations lead on. (A failed creation is
 * DDonBoardingIdentityGenerationScreenTest's.) Passwords: a suggested website or searched company opens its generated
 * password, which is saved in a new identity for the company, shown once saved and marks the step seen; "continue
 * setup" returns to the setup intro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp")
class DDOnboardingStepsTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Backed by a "one_time" file of the Robolectric application, which Robolectric recreates for
     * each test, so the outro flag set in one test does not reach another.
     */
    private val preferences = DefaultOneTimeActionPreferences(context, context.getSharedPreferences("one_time", Context.MODE_PRIVATE))
    /**
     * Analytics answers every call with Unit and is never asserted.
     */
    private val analytics = fake<AnalyticsManager> { _, _ -> Unit }
    private val navigations = mutableListOf<Any?>()
    /**
     * Collects every UpdateOnboardingFlag, in order; tests use single() to require that exactly
     * one flag was marked.
     */
    private val flags = mutableListOf<Any?>()
    /**
     * userProfileUpdates returns a new MutableStateFlow on every call, so a test cannot push a
     * later profile through it; screens always see breaches done.
     */
    private val profiles = fake<UserProfileRepository> { name, args ->
        when (name) {
            "getUserProfile" -> profile(takeover = false)
            "userProfileUpdates" -> MutableStateFlow(profile(breaches = true))
            "updateOnboardingFlags" -> flags.addAll(args[0] as List<*>).let { Unit }
            else -> error(name)
        }
    }

    @Test
    fun theIntroMarksTheTakeoverSeenAndItsButtonOpensTheRemovalIntro() {
        // The takeover flag is marked in background work, so the test waits for it before tapping.
        val viewModel = DDOnboardingIntroViewModel(analytics, recordingNavigator(navigations), profiles)
        idleUntil { flags.isNotEmpty() }
        viewModel.onBtnClicked()

        // single() also proves that no other flag was marked.
        assertTrue(flags.single() is UpdateOnboardingFlag.HasSeenDdPostPaymentOnboardingTakeoverFlow)
        assertEquals(listOf(DDOnboardingRemovalIntroDestination), navigations)
    }

    @Test
    fun theRemovalIntroShowsARunningScansProgressAndFetchesAMissingEnrollment() {
        val fetched = mutableListOf<Unit>()
        val now = ZonedDateTime.now()
        // The scan state (false, 5, 2, 1) and the monitoring numbers match the banner test's, so
        // the same Progress value is expected here.
        val enrollment = DataDeletionEnrollment(
            DataDeletionId("e"), now, null, null, now.plusDays(3),
            DataDeletionLatestScan(DataDeletionId("s"), now, null, now, null, 40, DataDeletionState(false, 5, 2, 1)),
            DataDeletionMonitoringStatus(siteCount = 40, totalRecordsRemoved = 0, daysProtected = 1, totalItemsRemoved = 7, itemsRemovedToday = 2),
        )
        // hasEnrollment answers false even though getEnrollment has a value, so the fetch happens
        // whatever the flow holds.
        val repository = fake<DataDeletionRepository> { name, _ ->
            when (name) {
                "getEnrollment" -> MutableStateFlow(enrollment)
                "hasEnrollment" -> false
                "getEnrollmentData" -> fetched.add(Unit).let { Unit }
                else -> error(name)
            }
        }
        val viewModel = DDOnboardingRemovalIntroViewModel(
            recordingNavigator(navigations), analytics, GetDataDeletionRequestsUseCase(repository),
            fake<NetworkStateMonitor> { _, _ -> flowOf(true) },
        )
        viewModel.onScreenAppeared()
        // The state and the fetch come from separate work, so the test waits for both.
        idleUntil { viewModel.uiState.value != null && fetched.isNotEmpty() }

        assertEquals(DataDeletionBannerUiState.Progress(7, 40, 2, now.plusDays(3), 1), viewModel.uiState.value)
        assertEquals(1, fetched.size)
    }

    @Test
    fun theSetupIntrosStepsFollowTheProfileOpenTheirFlowsAndDoItLaterGoesHome() {
        // Marking the outro seen before construction makes "do it later" go to
        // RelaunchOnHomeScreen; the usage test shows the other branch.
        preferences.setDdOnboardingOutroSeen()
        val viewModel = DDOnboardingSetupIntroViewModel(analytics, preferences, recordingNavigator(navigations), profiles)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "setup") {
                composable("setup") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                        DDOnboardingSetupIntroScreen()
                    }
                }
            }
        }

        // Step 3 (breaches) is done by the profile's flag, so tapping it does nothing; step 2 opens its flow.
        compose.onNodeWithText(context.getString(R.string.dd_onboarding_setup_step_3)).performClick()
        // Step 2 records DDOnboardingIdentityIntroDestination.
        compose.onNodeWithText(context.getString(R.string.dd_onboarding_setup_step_2)).performClick()
        // ignoreCase lets the match hold if the button shows the string in another case.
        compose.onNodeWithText(context.getString(R.string.button_do_it_later), ignoreCase = true).performClick()
        // Waits for the click handlers to finish before the list is read.
        compose.waitForIdle()

        // Only two entries: the tap on step 3 recorded nothing.
        assertEquals(listOf(DDOnboardingIdentityIntroDestination, Destination.RelaunchOnHomeScreen), navigations)
    }

    @Test
    fun theIntroAndInboxLeadOnToGenerationAndUsage() {
        // Both view models record into the same list, so its order is the order of these two
        // calls.
        DDonBoardingIdentityIntroScreenViewModel(analytics, recordingNavigator(navigations)).onGetStartedClicked()
        DDonBoardingIdentityInboxScreenViewModel(analytics, recordingNavigator(navigations)).onContinueClicked()

        assertEquals(listOf(DDOnboardingIdentityGenerationDestination, DDOnboardingIdentityUsageDestination), navigations)
    }

    @Test
    fun usagesDoItLaterShowsThePlatformsInfoUntilTheOutroWasSeen() {
        val viewModel = DDOnboardingIdentityUsageScreenViewModel(recordingNavigator(navigations), analytics, preferences)
        // This first call runs before the outro is seen and records the platforms info; the second
        // runs after, and goes home, so the preference is read on each call.
        viewModel.onDoItLater()
        preferences.setDdOnboardingOutroSeen()
        viewModel.onDoItLater()

        assertEquals(listOf(DDOnboardingOtherPlatformsInfoDestination, Destination.RelaunchOnHomeScreen), navigations)
    }

    @Test
    fun generationCreatesTheFirstIdentityShowsItsEmailAndPhoneAndMarksTheStepSeen() {
        // Each entry is createCloak's arguments without the last one, which for a suspend method
        // is its Continuation.
        val created = mutableListOf<List<Any?>>()
        val viewModel = offMain {
            DDonBoardingIdentityGenerationScreenViewModel(recordingNavigator(navigations), analytics, fake<IdentitiesRepository> { name, args ->
                when (name) {
                    "findCloakByName" -> unboxedFailure(MyFirstIdentityNotPresentException())
                    "createCloak" -> Cloak.SAMPLE.also { created += args.dropLast(1) }
                    else -> error(name)
                }
            }, profiles)
        }
        // Creation runs before the step is marked, so waiting on flags also waits for creation.
        idleUntil { flags.isNotEmpty() }

        // The arguments are two trues, two nulls, the name "My first identity", and an empty
        // string.
        assertEquals(listOf(true, true, null, null, "My first identity", ""), created.single())
        val shown = viewModel.state.value.generatedInfo!!
        assertEquals("test@mail.com", shown.emailIdentifier.value)
        assertEquals("12345678", shown.phoneIdentifier.value)
        assertTrue(flags.single() is UpdateOnboardingFlag.HasSeenPhoneAndEmailFlow)
        // After creation the screen stays put to show the identity, so nothing is navigated.
        assertEquals(emptyList<Any?>(), navigations)
    }

    @Test
    fun generationGoesOnToTheInboxWhenTheFirstIdentityExists() {
        offMain {
            // createCloak throws via error(name) here, so reaching the inbox proves that no
            // identity was created.
            DDonBoardingIdentityGenerationScreenViewModel(recordingNavigator(navigations), analytics, fake<IdentitiesRepository> { name, _ ->
                if (name == "findCloakByName") Cloak.SAMPLE else error(name)
            }, profiles)
        }
        // Both the flag and the navigation come from background work, so the test waits for both.
        idleUntil { flags.isNotEmpty() && navigations.isNotEmpty() }

        assertEquals(listOf(DDOnboardingIdentityInboxDestination), navigations)
        assertTrue(flags.single() is UpdateOnboardingFlag.HasSeenPhoneAndEmailFlow)
    }

    @Test
    fun pickingAWebsiteOrASearchedCompanyOpensItsGeneratedPassword() {
        val viewModel = DDCreatePasswordViewModel(analytics, recordingNavigator(navigations))
        // A suggested website supplies a fixed domain, its name, and its icon resource.
        viewModel.onWebsiteSelected(SuggestedWebsite.Spotify)
        // A search result passes its company's domain and its iconUrl as logoUrl; the item id "1"
        // appears in no destination.
        viewModel.onSearchResultClicked(CompanySearchListItem("1", "Acme", CompanyInfo.PLACEHOLDER.copy(domain = "acme.example", iconUrl = "https://logo")))

        assertEquals(
            listOf(
                DDOnboardingGeneratedPasswordDestination("spotify.com", "Spotify", iconRes = SuggestedWebsite.Spotify.icon),
                DDOnboardingGeneratedPasswordDestination("acme.example", "Acme", logoUrl = "https://logo"),
            ),
            navigations,
        )
    }

    @Test
    fun theGeneratedPasswordIsSavedInANewIdentityForTheCompanyThenShown() {
        val saved = mutableListOf<List<Any?>>()
        // SavedStateHandle carries the name, domain, and icon the destination's arguments would
        // supply under these keys.
        val viewModel = DDGeneratedPasswordViewModel(
            SavedStateHandle(mapOf("domain_name" to "Spotify", "domain" to "spotify.com", "icon_res" to -1)),
            DefaultGeneratePasswordUseCase(),
            fake<IdentitiesRepository> { name, args -> if (name == "createCloak") Cloak.SAMPLE.also { saved += args.dropLast(1) } else error(name) },
            recordingNavigator(navigations),
            analytics,
            profiles,
            preferences,
        )
        // The password is generated and saved during construction, and the step is marked after
        // that.
        idleUntil { flags.isNotEmpty() }

        val password = viewModel.passwordState.value!!
        // The fourth argument is the generated password now in passwordState, and the name and
        // domain come from the saved state; both leading flags are false here, unlike the first
        // identity's trues.
        assertEquals(listOf(false, false, null, password, "Spotify", "spotify.com"), saved.single())
        assertTrue(flags.single() is UpdateOnboardingFlag.HasSeenPasswordManagerFlow)

        viewModel.onContinueSetupClicked()
        // "Continue setup" records one back step, whose GoBackEvent targets the setup intro's
        // route.
        assertEquals(listOf(Back(GoBackEvent(DDOnboardingSetupIntroDestination.buildRoute(), false))), navigations)
    }
}
