package app.android.cloaked.features.activity.detail.textandphone

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.common.DefaultSetConversationReadStatusUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.CachingPageLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.DefaultActivityTextAndCallDetailUseCase
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Approving the unknown contact of a conversation approves it on the server (setContactFavorite),
 * then shows the cloaked-numbers explanation; a failed approval is reported as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityTextAndCallDetailViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val approvals = mutableListOf<List<Any?>>()
    private val destinations = mutableListOf<Any?>()

    // A suspend function hands its Result back unboxed: its value, or the failure it holds.
    private fun Result<Unit>.unboxed(): Any? =
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(this)

    private fun viewModel(approval: Result<Unit>): ActivityTextAndCallDetailViewModel {
        val pageData = MutableStateFlow<Resource<List<Any>>>(Resource.Loading(emptyList()))
        val pageLoader = fake<CachingPageLoader<List<Any>>> { name, _ -> if (name == "getData") pageData else Unit }
        return ActivityTextAndCallDetailViewModel(
            identityRepository = fake<IdentitiesRepository> { _, _ -> emptyFlow<Any>() },
            textAndPhoneUseCase = DefaultActivityTextAndCallDetailUseCase(),
            activityRepository = fake<ActivityRepository> { _, _ -> pageLoader },
            setConversationReadStatusUseCase = DefaultSetConversationReadStatusUseCase(fake<ActivityAPI> { _, _ -> throw IOException("offline") }),
            contactRepository = fake<ContactRepository> { name, args ->
                when (name) {
                    "observeContactById" -> flowOf(emptyList<Any>())
                    "setContactFavorite" -> approval.also { approvals += listOf(args[0], args[1]) }.unboxed()
                    else -> error("unexpected $name")
                }
            },
            savedStateHandle = SavedStateHandle(
                mapOf(
                    "identity_id" to 3L,
                    "activity_id" to ActivityId(1),
                    "should_refresh_data" to false,
                    "conversation_or_email_thread_id" to "conversation-1",
                ),
            ),
            oneTimeActionPreferences = DefaultOneTimeActionPreferences(app, app.getSharedPreferences("one-time", Context.MODE_PRIVATE)),
            navigator = fake<Navigator> { name, args ->
                if (name == "navigate") destinations += args[0]
                Unit
            },
            checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { name, _ -> error("unexpected $name") },
                fake<PostHogManager> { name, _ -> error("unexpected $name") },
            ),
            analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
        )
    }

    @Test
    fun approvingTheContactApprovesItOnTheServerAndExplainsTheNumbers() {
        val viewModel = viewModel(Result.success(Unit))

        viewModel.onApprove(PhoneContactId(7))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(listOf(PhoneContactId(7), true)), approvals)
        assertTrue(destinations.single() is Destination.CloakedNumbersExplanation)
    }

    @Test
    fun aFailedApprovalIsReportedWithoutTheExplanation() {
        val viewModel = viewModel(Result.failure(IOException("offline")))

        viewModel.onApprove(PhoneContactId(7))
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { withTimeout(5_000) { viewModel.errorEvents.first() } }
        assertEquals(listOf(listOf(PhoneContactId(7), true)), approvals)
        assertEquals(emptyList<Any?>(), destinations)
    }
}
