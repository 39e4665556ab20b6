/*
 * Drives the home banners' view models through fakes backed by MutableStateFlows: a test changes
 * enrollment or online, turns the main looper with idle, then reads uiState. The repository fake
 * answers getEnrollment with the enrollment flow and hasEnrollment from the flow's current value.
 * It counts getEnrollmentData calls in fetched. Each test gets fresh fields and a fresh view
 * model, so recorded navigations and fetches never carry over between tests.
 */
package app.android.cloaked.features.datadeletion.banner

import android.app.Application
import app.android.cloaked.domain.entities.DataDeletionEnrollment
import app.android.cloaked.domain.entities.DataDeletionId
import app.android.cloaked.domain.entities.DataDeletionLatestScan
import app.android.cloaked.domain.entities.DataDeletionMonitoringStatus
import app.android.cloaked.domain.entities.DataDeletionState
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.banner.onboarding.DataDeletionOnboardingBannerViewModel
import app.android.cloaked.features.datadeletion.idle
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIntroStartDestination
import app.android.cloaked.features.datadeletion.profile
import app.android.cloaked.features.datadeletion.recordingNavigator
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.network.NetworkStateMonitor
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home screen's data-deletion banners: the state banner follows the enrollment and the network (scan prompt,
 * loading, progress, offline, monitoring), fetches a missing enrollment when it appears and opens the removals; the
 * onboarding banner shows while data deletion is on and a step is unseen, and opens the onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataDeletionHomeBannersTest {

    private val navigations = mutableListOf<Any?>()
    private val online = MutableStateFlow(true)
    private val enrollment = MutableStateFlow<DataDeletionEnrollment?>(null)
    /**
     * Holds one Unit per getEnrollmentData call; only its size is read.
     */
    private val fetched = mutableListOf<Unit>()
    /**
     * Any repository method beyond these three throws, so the test fails if the view model calls
     * something else.
     */
    private val repository = fake<DataDeletionRepository> { name, _ ->
        when (name) {
            "getEnrollment" -> enrollment
            "hasEnrollment" -> enrollment.value != null
            "getEnrollmentData" -> fetched.add(Unit).let { Unit }
            else -> error(name)
        }
    }

    /**
     * The idle after construction runs whatever construction left queued on the main looper, so
     * the first change a test makes is seen by running collectors.
     */
    private fun stateBanner() = DataDeletionStateBannerViewModel(
        recordingNavigator(navigations), GetDataDeletionRequestsUseCase(repository), fake<NetworkStateMonitor> { _, _ -> online },
    ).also { idle() }

    /**
     * A single captured time is used for every enrollment and every expectation, so the expected
     * end date now.plusDays(3) equals the enrollment's own end date.
     */
    private val now = ZonedDateTime.now()
    /**
     * A null scanState gives an enrollment with no latest scan. The numbers here (40 sites, 7
     * items removed, 2 today, 12 days) are the ones the Progress and Monitoring expectations pick
     * up.
     */
    private fun enrolled(scanState: DataDeletionState?) = DataDeletionEnrollment(
        DataDeletionId("e"), now, null, null, now.plusDays(3),
        scanState?.let { DataDeletionLatestScan(DataDeletionId("s"), now, null, now, null, 40, it) },
        DataDeletionMonitoringStatus(siteCount = 40, totalRecordsRemoved = 9, daysProtected = 12, totalItemsRemoved = 7, itemsRemovedToday = 2),
    )

    @Test
    fun theStateBannerFollowsTheEnrollmentAndTheNetwork() {
        val viewModel = stateBanner()
        // With no enrollment, the banner asks for a scan even while offline; Offline appears only
        // once an enrollment exists.
        online.value = false
        idle()
        assertEquals(DataDeletionBannerUiState.ScanPhoneNumber, viewModel.uiState.value)

        // An enrollment that has no latest scan yields Loading while online.
        enrollment.value = enrolled(null)
        online.value = true
        idle()
        assertEquals(DataDeletionBannerUiState.Loading, viewModel.uiState.value)

        // A scan state whose first argument is false yields Progress, which carries the
        // enrollment's end date now.plusDays(3).
        enrollment.value = enrolled(DataDeletionState(false, 5, 2, 1))
        idle()
        assertEquals(DataDeletionBannerUiState.Progress(7, 40, 2, now.plusDays(3), 1), viewModel.uiState.value)

        // Losing the network over an existing enrollment switches the banner to Offline.
        online.value = false
        idle()
        assertEquals(DataDeletionBannerUiState.Offline, viewModel.uiState.value)

        // Both flows change before a single idle, so only the final combination is asserted: a
        // scan state whose first argument is true, back online, gives Monitoring(7, 40, 12).
        enrollment.value = enrolled(DataDeletionState(true, 0, 40, 0))
        online.value = true
        idle()
        assertEquals(DataDeletionBannerUiState.Monitoring(7, 40, 12), viewModel.uiState.value)
    }

    @Test
    fun theStateBannerFetchesAMissingEnrollmentOnlyAndOpensTheRemovals() {
        val viewModel = stateBanner()
        // With no enrollment yet, this appearance triggers the one fetch; the second appearance,
        // after an enrollment exists, must not fetch again.
        viewModel.onScreenAppeared()
        idle()
        enrollment.value = enrolled(null)
        viewModel.onScreenAppeared()
        idle()
        viewModel.navigateToRemoval()

        // Exactly one fetch, and exactly one navigation, which navigateToRemoval recorded.
        assertEquals(1, fetched.size)
        assertEquals(listOf(DataDeletionRemovalDestination), navigations)
    }

    @Test
    fun theOnboardingBannerShowsWhileAStepIsUnseenAndOpensTheOnboarding() {
        // passwords=false leaves one onboarding step unseen while data deletion is on, so the
        // banner should show.
        val profiles = MutableStateFlow(profile(takeover = true, phoneAndEmail = true, breaches = true, passwords = false))
        val viewModel = DataDeletionOnboardingBannerViewModel(
            recordingNavigator(navigations),
            fake<UserProfileRepository> { name, _ -> if (name == "userProfileUpdates") profiles else error(name) },
        )
        // Each call blocks the test thread for the flow's current first value, so each assertion
        // sees the latest profiles value without idling.
        val shown = { runBlocking { viewModel.shouldShowBanner.first() } }
        assertEquals(true, shown())
        // Turning data deletion off hides the banner even though every step is unseen again.
        profiles.value = profile(ddOn = false)
        assertEquals(false, shown())
        // With data deletion on and all four steps seen, the banner is hidden.
        profiles.value = profile(takeover = true, phoneAndEmail = true, breaches = true, passwords = true)
        assertEquals(false, shown())

        viewModel.onOnboardingBannerClicked()
        assertEquals(listOf(DDOnboardingIntroStartDestination), navigations)
    }
}
