/*
 * Builds the email detail view model over a thread the test chooses and checks both the state it
 * publishes and what attachment taps do. The repository answers only the thread loader and the
 * draft body and fails on any other call. Contacts always answer with one saved contact. The
 * download manager records each request and reports it finished at once with a content URI. A
 * content provider registered under the downloads authority makes that URI resolve to a PDF type.
 * Each test idles the main looper after creating the view model, so its start-up collection has
 * filled emailContent.
 */
package app.android.cloaked.features.activity.detail.email

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import app.android.cloaked.navigation.Destination
import app.android.cloaked.utils.download.FileDownloadFinished
import app.android.cloaked.utils.download.FileToDownload
import java.io.IOException
import org.robolectric.Robolectric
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
 * its stored contacts; an attachment tapped is downloaded, and tapped once downloaded opens in
 * the file viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityEmailDetailViewModelTest {

    private val savedContact = EmailContact(
        EmailContactId(8), "Robin", "Lee", ContactStatus.APPROVED, 3L, "robin.relay@mail.example", "Robin Lee",
        "robin@mail.example", null, LocalDateTime.now(),
    )

    /**
     * Each file handed to the download manager, in order; the attachment test expects exactly one.
     */
    private val downloads = mutableListOf<FileToDownload>()
    /**
     * Each navigator call as its method name paired with its first argument.
     */
    private val navigations = mutableListOf<Any?>()

    // The device's download manager: a download finishes at once as the downloads provider's file.
    private val downloadManager = fake<DownloadManagerWrapper> { name, args ->
        when (name) {
            "observeFileDownload" -> null
            "download" -> flowOf(FileDownloadFinished(Uri.parse("content://downloads/all_downloads/12")))
                .also { downloads += args[0] as FileToDownload }
            else -> error("unexpected call $name")
        }
    }

    /** The downloads provider: each downloaded file is a PDF. */
    class Downloads : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every URI reports the PDF type, whatever file it names.
         */
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Queries find nothing, so the type is the only thing the provider answers.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /**
     * The saved state names activity 1 and identity 3, the identity the saved contact belongs to.
     */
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
            downloadManager,
            // The email's stored attachments are used when its content can't be fetched again.
            fake<EmailAPI> { _, _ -> throw IOException("offline") },
            MapperProvider(emptyMap()),
        ),
        setEmailThreadReadStatusUseCase = DefaultSetEmailThreadReadStatusUseCase(
            fake<ActivityAPI> { _, _ -> Unit },
            fake<ActivityDataStore> { _, _ -> Unit },
        ),
        analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
        navigator = fake<Navigator> { name, args -> navigations += name to args.firstOrNull(); Unit },
        context = ApplicationProvider.getApplicationContext(),
        checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
            fake<UserProfileRepository> { _, _ -> null },
            fake<ProductExperimentProvider> { name, _ -> error("unexpected call $name") },
            fake<PostHogManager> { name, _ -> error("unexpected call $name") },
        ),
    )

    @Test
    fun `a thread the identity started has the contact it wrote to, found by the first recipient's address`() {
        // The email has no sender contact. Its one recipient's address is the first of the two
        // addresses the saved contact is built with.
        val sent = EmailActivity(
            EmailContent(
                subject = "Dinner",
                toRecipients = listOf(EmailRecipient(1, "Robin", "robin.relay@mail.example")),
            ),
            ActivityId(1), 3L, false, ZonedDateTime.now(), ZonedDateTime.now(), false, false, false,
        )

        val viewModel = viewModel(listOf(sent))
        // Runs the thread loader's collection so emailContent holds the thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Dinner", viewModel.emailContent.value.title)
        // The contact comes from the recipient, since the email carries no sender.
        assertEquals(savedContact, viewModel.emailContent.value.contactUiState?.contact)
    }

    @Test
    fun `a tapped attachment is downloaded, and tapped again opens in the file viewer`() {
        // Registers the provider under the authority of the content URI that the download reports,
        // so resolving that URI gets the PDF type.
        Robolectric.setupContentProvider(Downloads::class.java, "downloads")
        // The attachment's web link is what the download request must carry.
        val bill = EmailAttachment(1, "bill", "bill.pdf", "application/pdf", "c1", "https://files.example/bill.pdf?sig=1")
        val email = EmailActivity(
            EmailContent(subject = "Bill").copy(id = EmailContentId(5), attachments = listOf(bill), hasAttachments = true),
            ActivityId(1), 3L, true, ZonedDateTime.now(), ZonedDateTime.now(), false, false, false,
        )
        val viewModel = viewModel(listOf(email))
        shadowOf(Looper.getMainLooper()).idle()

        // The attachment is taken from the published state, so it is the instance the view model
        // holds.
        viewModel.onAttachmentClick(viewModel.emailContent.value.result.single().attachments.single())
        // Lets the download flow finish and the state record the downloaded file.
        shadowOf(Looper.getMainLooper()).idle()
        // The request carries the attachment's file name, web link and MIME type.
        assertEquals(listOf(FileToDownload("bill.pdf", "https://files.example/bill.pdf?sig=1", "application/pdf")), downloads)

        // Read again because the finished download updated the attachment in the state, and the
        // earlier instance predates that update.
        val downloaded = viewModel.emailContent.value.result.single().attachments.single()
        viewModel.onAttachmentClick(downloaded)

        // No second download is made: a downloaded attachment is opened instead.
        assertEquals(1, downloads.size)
        // The viewer gets the downloaded content URI rather than the web link, typed as a PDF.
        assertEquals(
            "navigate" to Destination.MoveToFileViewer(
                FileToView("bill.pdf", "content://downloads/all_downloads/12", "application/pdf", AttachmentType.PDF),
            ),
            navigations.single(),
        )
    }
}
