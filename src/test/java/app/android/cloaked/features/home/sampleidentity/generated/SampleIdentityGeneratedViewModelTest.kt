/*
 * Checks that the sheet's "generate another identity" action sends a result to the screen below.
 * The view model gets a real AppNavigator, fakes that answer null to every call, and a saved state
 * holding identity id 7. The main looper is idled so its start-up work runs before the action. The
 * test then waits up to a second for a Unit result on the key the detail screen listens on.
 */
package app.android.cloaked.features.home.sampleidentity.generated

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sheet shown over a new sample identity's detail screen: its "take me back" action reaches
 * the detail screen under the key that screen listens on, so the detail screen goes back too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SampleIdentityGeneratedViewModelTest {

    @Test
    fun generatingAnotherIdentityTellsTheDetailScreenBeneathToGoBack() {
        // A real navigator, because the result must travel through its result flow and not merely
        // be recorded as a call.
        val navigator = AppNavigator()
        val viewModel = SampleIdentityGeneratedViewModel(
            navigator,
            fake<IdentitiesRepository> { _, _ -> null },
            DefaultAnalyticsManager(emptySet()),
            CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { _, _ -> null },
                fake<PostHogManager> { _, _ -> null },
            ),
            SavedStateHandle(mapOf("identity_id" to 7L)),
        )
        // Runs the work the view model posted on the main looper while starting, before the action
        // is called.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onGenerateAnotherIdentity()

        // CloakDetailScreen listens on this key and leaves the identity when it arrives.
        val result = runBlocking {
            // Yields null after 1000 ms with no result, so a missing result fails the assertion
            // below instead of hanging the test.
            withTimeoutOrNull(1_000) { navigator.resultFlow<Unit>("create_another_identity_result_key").first() }
        }
        assertEquals(Unit, result)
    }
}
