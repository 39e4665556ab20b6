/*
 * Walks the phone-number scan flow through its view models. Each is built with a recording
 * navigator, so the test reads the destinations and results they emit, and with repository fakes
 * that serve only the expected call and throw on any other. The scan entry screen hands the
 * cleaned number to the webview screen, whose URL and posted message are checked. The overview and
 * form screens receive the PhoneScanResult through saved state under phone_scan_result. Work
 * launched on the main looper is drained with idle() or idleUntil before asserting.
 */
package app.android.cloaked.features.datadeletion

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.mappers.RmPersonalEmailMapper
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.datadeletion.phonenumberscan.DDPhoneNumberScanViewModel
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.DDPhoneScanResultsReceiver
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.DDPhoneScanWebviewViewModel
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.features.datadeletion.submission.DDReviewSubmissionOverviewScreenViewModel
import app.android.cloaked.features.datadeletion.submission.form.DDReviewFormSubmissionViewModel
import app.android.cloaked.features.profile.address.inputform.Country
import app.android.cloaked.features.profile.address.inputform.State
import app.android.cloaked.features.profile.address.inputform.UNITED_STATES
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.network.Config
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.profile.UserAutofillRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import io.realm.kotlin.types.RealmInstant
import java.io.IOException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The phone scan and its review. The typed number loses its separators and is checked, and the scan opens the scan
 * page with it; the page's URL carries the number, and the result the page posts opens the review with the details
 * merged (typed on the page, then the stored autofill, then the scan's match) and the verified primary email. The
 * review shows the scanned person and whether the user pays and opens the form with the scan; the form checks each
 * edit (an age of 18 to 150, digits only; a new country clears the state) and submits the edited details as the
 * enrollment, returning home, with a failure handed home as a result.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class DDPhoneScanAndReviewTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every navigation the view models make, in order, shared by all view models in a test.
     */
    private val navigations = mutableListOf<Any?>()
    /**
     * The expected scan result. It is the input of the review screens and, with the autofill's
     * last name, the merged result of the webview test.
     */
    private val scan = PhoneScanResult("Jane", "Doe", "42", "Austin", State("Texas", "TX"), UNITED_STATES, "me@mail.example", "6502530000")
    /**
     * The navigation back to the bottom navigation destination that ends a submission.
     */
    private val home = Back(GoBackEvent(Destination.BottomNavigation::class.toString(), false))

    /**
     * Builds the form view model with scan as its start. The repository fake hands
     * submitEnrollment's PhoneScanResult to submit and returns what submit returns, and throws on
     * any other call.
     */
    private fun form(submit: (PhoneScanResult) -> Any?) = DDReviewFormSubmissionViewModel(
        SavedStateHandle(mapOf("phone_scan_result" to scan)),
        recordingNavigator(navigations),
        fake<DataDeletionRepository> { name, args -> if (name == "submitEnrollment") submit(args[0] as PhoneScanResult) else error(name) },
        DefaultEmailValidator(),
        DefaultPhoneNumberValidator(),
    )

    @Test
    fun theTypedNumberIsCleanedCheckedAndHandedToTheScanPage() {
        val viewModel = DDPhoneNumberScanViewModel(recordingNavigator(navigations), DefaultPhoneNumberValidator())
        viewModel.onPhoneNumberChanged("(650) 253-00")
        // Eight digits are not yet submittable.
        assertFalse(viewModel.uiState.value.isSubmittable)
        viewModel.onPhoneNumberChanged("(650) 253-0000")
        // Ten digits with brackets, a space and a dash are submittable.
        assertTrue(viewModel.uiState.value.isSubmittable)

        viewModel.openScanWebview()
        // The destination gets only the digits, 6502530000, and the field is cleared afterwards.
        assertEquals(listOf(DDPhoneScanWebviewDestination("6502530000")), navigations)
        assertEquals("", viewModel.uiState.value.phoneNumber)
    }

    @Test
    fun theScanPagesResultOpensTheReviewWithTheMergedDetails() {
        // One fixed instant is used for both timestamps of each stored email.
        val at = RealmInstant.from(1_700_000_000, 0)
        // Two stored personal emails. Only the second has both flags set, and its address is the
        // one the merged result carries.
        val emails = RealmPersonalEmailDataStore(
            MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalEmail::class.java to Provider { RmPersonalEmailMapper() })),
            realmHolding(listOf(RmPersonalEmail.create(1, "other@mail.example", true, false, at, at), RmPersonalEmail.create(2, "me@mail.example", true, true, at, at))),
        )
        val config = Config(DefaultDebugMenuPreferences(context.getSharedPreferences("main", 0), context.getSharedPreferences("pre_login", 0)))
        val viewModel = DDPhoneScanWebviewViewModel(
            fake<UserAutofillRepository> { name, args ->
                if (name != "createAutofillLoader") error(name)
                // Autofill names John Smith, which differs from both the page's input and the
                // scan, so the merge order shows in the result.
                SimpleCachingDataLoader(flowOf(UserStoreAutofill.sample.copy(firstName = "John", lastName = "Smith")), {}, args[0] as CoroutineScope, false)
            },
            fake<UserProfileRepository> { name, _ -> if (name == "userProfileUpdates") MutableStateFlow(profile()) else error(name) },
            emails,
            config,
            SavedStateHandle(mapOf("phone_number" to "6502530000")),
            recordingNavigator(navigations),
        )
        // The number from saved state is appended as the phone query parameter of the web app's
        // data-delete page.
        assertEquals(config.activeConfig.webAppUrl() + "/data-delete?phone=6502530000", viewModel.url)
        // Lets the view model load autofill, profile and emails before the result arrives.
        idle()

        // The page posts a JSON message holding what the user typed and the matched search result.
        DDPhoneScanResultsReceiver(viewModel::onScanResultsReceived).onReceiveMessage(
            """{"userInput": {"firstName": "Jane", "phoneNumber": "6502530000"},
               "searchResult": {"firstName": "JANE", "lastName": "DOE", "age": 42,
                                "locations": [{"city": "AUSTIN", "state": {"abbreviation": "TX", "name": "Texas"}}]}}""",
        )
        // The review opens asynchronously, so the test waits for the first navigation.
        idleUntil { navigations.isNotEmpty() }

        // Worked merge: first name Jane comes from the page's input over the autofill's John. Last
        // name Smith comes from the autofill over the scan's DOE. Every other field matches scan.
        assertEquals(listOf(Destination.DDReviewSubmissionDestination(scan.copy(lastName = "Smith"))), navigations)
    }

    @Test
    fun aLeadingPlusReachesTheScanPageEncoded() {
        val config = Config(DefaultDebugMenuPreferences(context.getSharedPreferences("main", 0), context.getSharedPreferences("pre_login", 0)))
        val viewModel = DDPhoneScanWebviewViewModel(
            fake<UserAutofillRepository> { _, args -> SimpleCachingDataLoader(flowOf(UserStoreAutofill.sample), {}, args[0] as CoroutineScope, false) },
            fake<UserProfileRepository> { _, _ -> MutableStateFlow(profile()) },
            RealmPersonalEmailDataStore(MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalEmail::class.java to Provider { RmPersonalEmailMapper() })), realmHolding(emptyList())),
            config,
            SavedStateHandle(mapOf("phone_number" to "+16502530000")),
            recordingNavigator(navigations),
        )
        // The leading plus is percent-encoded as %2B; left raw, it would be read as a space in the
        // query.
        assertEquals(config.activeConfig.webAppUrl() + "/data-delete?phone=%2B16502530000", viewModel.url)
    }

    @Test
    fun theOverviewShowsTheScannedPersonAndPaidStateAndOpensTheFormWithTheScan() {
        // A mutable profile, so the test can switch the subscription while the view model observes
        // it.
        val profiles = MutableStateFlow(profile())
        val viewModel = DDReviewSubmissionOverviewScreenViewModel(
            SavedStateHandle(mapOf("phone_scan_result" to scan)),
            recordingNavigator(navigations),
            fake<UserProfileRepository> { name, _ -> if (name == "userProfileUpdates") profiles else error(name) },
        )
        idle()
        assertEquals(listOf("Jane", "Doe", "42"), viewModel.uiState.value.run { listOf(firstName, lastName, age) })
        // profile() starts the user as free.
        assertTrue(viewModel.uiState.value.isFree)

        // A paid subscription flips the state to paid once the update is collected.
        profiles.value = profile().copy(subscription = UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "plan")))
        idle()
        assertTrue(viewModel.uiState.value.isPaid)

        viewModel.openReviewForm()
        // The form is opened with the scan unchanged.
        assertEquals(listOf(Destination.DDReviewFormSubmissionDestination(scan)), navigations)
    }

    @Test
    fun theFormChecksEachEdit() {
        // Submitting would fail this test, since no edit here should submit.
        val viewModel = form { error("not submitted") }
        // The scan's own details already pass every check.
        assertTrue(viewModel.uiState.value.complete)

        // 17 is below the minimum age of 18.
        viewModel.onAgeChanged("17")
        assertFalse(viewModel.uiState.value.complete)
        // A value with a non-digit is rejected and the previous age, 17, is kept.
        viewModel.onAgeChanged("4x")
        assertEquals("17", viewModel.uiState.value.userInfo.age.value)
        viewModel.onAgeChanged("43")
        assertTrue(viewModel.uiState.value.complete)

        // Changing the country clears the state, which leaves the form incomplete until a state is
        // chosen again.
        viewModel.onCountryChanged(Country("Canada", "CA"))
        assertEquals(State.EMPTY, viewModel.uiState.value.userInfo.state)
        assertFalse(viewModel.uiState.value.complete)
    }

    @Test
    fun agreeingSubmitsTheEditedDetailsAndReturnsHome() {
        val submitted = mutableListOf<PhoneScanResult>()
        // Records each submitted result and answers with Unit.
        val viewModel = form { submitted += it; Unit }
        viewModel.onFirstNameChanged("Janet")
        viewModel.onAgeChanged("43")
        viewModel.onAgreementClicked()
        idle()

        // Only the edited fields differ from the scan: first name Janet and age 43.
        assertEquals(listOf(scan.copy(firstName = "Janet", age = "43")), submitted)
        // After a success, the only navigation is the return home.
        assertEquals(listOf(home), navigations)
    }

    @Test
    fun aFailedSubmissionIsHandedHomeAsAResult() {
        // The repository answers with a failure built from an IOException.
        form { unboxedFailure(IOException("offline")) }.onAgreementClicked()
        idle()

        // The failure is first handed back under the enrollment result key, and then the form
        // returns home.
        assertEquals("ENROLLMENT_SUBMISSION_RESULT_KEY", (navigations.first() as NavigationResult<*>).resultKey)
        assertEquals(home, navigations.last())
    }
}
