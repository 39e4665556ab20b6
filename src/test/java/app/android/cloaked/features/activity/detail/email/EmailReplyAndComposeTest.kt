/*
 * Runs the reply and compose view models against the real activity repository, whose API is built
 * with Retrofit and Gson over a MockWebServer started for each test instance. Each test queues one
 * empty JSON answer and drives a view model: the reply through its Compose screen, the composer by
 * direct calls. It then waits in awaitRequests until the request has arrived and a navigation
 * other than sendResult is recorded, and checks the request's path, its JSON body and the recorded
 * navigator calls. The repository's and file cache's coroutines run on an Unconfined scope.
 */
package app.android.cloaked.features.activity.detail.email

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.AwsAPI
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.di.modules.NetworkModule
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.features.activity.detail.email.compose.EmailComposeViewModel
import app.android.cloaked.features.activity.detail.email.compose.RecipientType
import app.android.cloaked.features.activity.detail.email.reply.EmailReplyScreen
import app.android.cloaked.features.activity.detail.email.reply.EmailReplyViewModel
import app.android.cloaked.filecache.DefaultFileCache
import app.android.cloaked.filecache.FileCacheConfig
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.DefaultActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import app.android.cloaked.utils.validator.DefaultEmailValidator
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.yield
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Answering an email (the reply screen posts the typed text as the email's reply, then leaves) and
 * writing a new one (the composer posts its recipients, subject and text for the identity, then
 * leaves with the sent result), each through the app's activity repository and API against a
 * MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailReplyAndComposeTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started at construction so its URL can serve as Retrofit's base URL; tearDown shuts it down.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Unconfined work starts on the calling thread, with no dispatcher to drain.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Each navigator call as its method name with its first argument.
     */
    private val navigations = mutableListOf<Pair<String, Any?>>()
    private val navigator = fake<Navigator> { name, args -> navigations += name to args.firstOrNull(); Unit }

    /**
     * Activity 1's subject, Dinner, is the subject the reply must post.
     */
    private val email = EmailActivity(
        EmailContent(subject = "Dinner"), ActivityId(1), 3L, true, ZonedDateTime.now(), ZonedDateTime.now(), false, false, false,
    )

    // The stored email, emitted as the store does, after the caller has started collecting.
    private val activityDataStore = fake<ActivityDataStore> { name, _ ->
        if (name == "getActivityByIdFromCache") flow { yield(); emit(email) } else Unit
    }

    // The server's answers are not stored (the mapper maps them to nothing).
    private val repository = DefaultActivityRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create(NetworkModule().createGson())).build()
            .create(ActivityAPI::class.java),
        fake<AwsAPI> { name, _ -> error(name) },
        activityDataStore,
        MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(ActivityInfoDTO::class.java to Provider { fake<Mapper<Any, Any>> { _, _ -> null } })),
        encryptorProvider(),
        DefaultFileCache(app, { error("no download") }, { ZonedDateTime.now() }, { 14.days }, FileCacheConfig(Dispatchers.Unconfined, scope)),
        scope,
    )

    @After
    fun tearDown() {
        server.shutdown()
    }

    // Runs the main looper until the server has answered [requests] requests and the answers are handled.
    private fun awaitRequests(requests: Int) {
        // A five-second limit ends the wait when the request never comes, so the assertions fail
        // instead of the test hanging.
        val end = System.currentTimeMillis() + 5_000
        // The composer records sendResult before it leaves, so the wait holds until a leaving call
        // such as popBackStack or navigateBack is seen.
        while ((server.requestCount < requests || navigations.none { it.first != "sendResult" }) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Runs main-thread work posted after the server's answer, which arrives on another
            // thread.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `the reply screen posts the typed text as the email's reply and leaves`() {
        server.enqueue(MockResponse().setBody("{}"))
        // The destination's arguments fill the saved state as navigation would.
        val destination = Destination.MoveToEmailReply(email.id, email.emailContent, null)
        val viewModel = EmailReplyViewModel(repository, SavedStateHandle(destination.arguments), navigator, app)
        val owner = viewModelOwner(viewModel)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "reply") {
                composable("reply") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        EmailReplyScreen()
                    }
                }
            }
        }

        // The only editable field on the screen is the message body.
        compose.onNode(hasSetTextAction()).performTextInput("See you at 8")
        compose.onNodeWithContentDescription("Send Message").performClick()
        // Waits for the one request and for the screen to leave.
        awaitRequests(1)

        val request = server.takeRequest()
        // The reply path is built from the email's activity id, 1.
        assertEquals("/api/v2/cloaked/activity/1/reply/", request.path)
        // The reply carries the email's subject and the typed text as html.
        assertEquals("""{"subject":"Dinner","html":"See you at 8"}""", request.body.readUtf8())
        // After the answer the reply screen pops itself and sets no result.
        assertEquals(listOf("popBackStack" to null), navigations)
    }

    @Test
    fun `a composed email is posted for the identity to its recipients and the composer leaves with the sent result`() {
        server.enqueue(MockResponse().setBody("{}"))
        // Identity 3 and one recipient address come from the destination. The identity and contact
        // repositories answer with nothing.
        val viewModel = EmailComposeViewModel(
            repository,
            fake<IdentitiesRepository> { _, _ -> null },
            fake<ContactRepository> { _, _ -> emptyFlow<Any>() },
            SavedStateHandle(Destination.MoveToEmailCompose(3L, "robin@mail.example").arguments),
            DefaultEmailValidator(),
            navigator,
            app,
        )

        // The trailing space is trimmed, since the posted address has none.
        viewModel.addRecipient("sam@mail.example ", RecipientType.TO)
        viewModel.onRecipientTypeChanged(RecipientType.TO)
        viewModel.updateSubject("Dinner")
        viewModel.updateContent("See you at 8")
        viewModel.onSendClicked()
        awaitRequests(1)

        val request = server.takeRequest()
        // New emails go to the compose path, not under an activity.
        assertEquals("/api/v1/cloaked/activity/email/compose/", request.path)
        // The typed recipient comes before the one from the destination, cc stays empty, and the
        // identity is posted as 3.
        assertEquals(
            """{"identity_id":3,"to":["sam@mail.example","robin@mail.example"],"cc":[],"text":"See you at 8","subject":"Dinner"}""",
            request.body.readUtf8(),
        )
        // The sent result is set under its key before the composer navigates back.
        assertEquals(
            listOf("sendResult" to NavigationResult("email_send_successful_result", Unit), "navigateBack" to null),
            navigations,
        )
    }
}
