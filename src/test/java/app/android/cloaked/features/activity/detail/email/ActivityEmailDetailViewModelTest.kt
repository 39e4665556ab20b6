package app.android.cloaked.features.activity.detail.email

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailRecipient
import app.android.cloaked.features.activity.common.DefaultSetEmailThreadReadStatusUseCase
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.DefaultDownloadAttachmentUseCase
import app.android.cloaked.utils.download.DownloadManagerWrapper
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The email thread's state as the detail view model builds it from the thread, the identity and
 * its stored contacts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityEmailDetailViewModelTest {

    private val savedContact = EmailContact(
        EmailContactId(8), "Robin", "Lee", ContactStatus.APPROVED, 3L, "robin.relay@mail.example", "Robin Lee",
        "robin@mail.example", null, LocalDateTime.now(),
    )

    private fun viewModel(thread: List<EmailActivity>) = ActivityEmailDetailViewModel(
        activityRepository = fake<ActivityRepository> { name, args ->
            when (name) {
                "createThreadLoader" -> SimpleCachingDataLoader(flowOf(thread), {}, args[1] as CoroutineScope, false)
                "createEmailDraft" -> "<p>hello</p>"
                else -> error("unexpected call $name")
            }
        },
        identitiesRepository = answering<IdentitiesRepository>("observeCloak" to flowOf(Cloak.SAMPLE)),
        contactRepository = answering<ContactRepository>("observeContactById" to flowOf(listOf(savedContact))),
        savedStateHandle = SavedStateHandle(
            mapOf("conversation_or_email_thread_id" to "thread-1", "activity_id" to ActivityId(1), "identity_id" to 3L),
        ),
        downloadAttachmentUseCase = DefaultDownloadAttachmentUseCase(
            fake<DownloadManagerWrapper> { name, _ -> error("unexpected call $name") },
            fake<EmailAPI> { name, _ -> error("unexpected call $name") },
            MapperProvider(emptyMap()),
        ),
        setEmailThreadReadStatusUseCase = DefaultSetEmailThreadReadStatusUseCase(
            fake<ActivityAPI> { _, _ -> Unit },
            fake<ActivityDataStore> { _, _ -> Unit },
        ),
        analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
        navigator = fake<Navigator> { name, _ -> error("unexpected call $name") },
        context = ApplicationProvider.getApplicationContext(),
        checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
            fake<UserProfileRepository> { _, _ -> null },
            fake<ProductExperimentProvider> { name, _ -> error("unexpected call $name") },
            fake<PostHogManager> { name, _ -> error("unexpected call $name") },
        ),
    )

    @Test
    fun `a thread the identity started has the contact it wrote to, found by the first recipient's address`() {
        val sent = EmailActivity(
            EmailContent(
                subject = "Dinner",
                toRecipients = listOf(EmailRecipient(1, "Robin", "robin.relay@mail.example")),
            ),
            ActivityId(1), 3L, false, ZonedDateTime.now(), ZonedDateTime.now(), false, false, false,
        )

        val viewModel = viewModel(listOf(sent))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Dinner", viewModel.emailContent.value.title)
        assertEquals(savedContact, viewModel.emailContent.value.contactUiState?.contact)
    }
}
