/*
 * Runs DefaultActivityRepository against a real Retrofit ActivityAPI pointed at a MockWebServer,
 * with a fake activity datastore that records each write as a method name and its arguments. Each
 * test queues server responses, calls the repository, then checks request paths and bodies against
 * the recorded store calls. Together they fix which operations reach the server, which stay local,
 * and that a refused server call writes nothing. Collaborators the tested paths never reach, such
 * as the AWS API, Realm, the encryptor holder and file downloads, throw on use. The last test
 * drives TimeBasedPageLoader alone.
 */
package app.android.cloaked.repository.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.AwsAPI
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.filecache.DefaultFileCache
import app.android.cloaked.filecache.FileCacheConfig
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.base.LoadedPageData
import app.android.cloaked.repository.base.TimeBasedPageLoader
import app.android.cloaked.testing.fake
import io.realm.kotlin.Realm
import java.io.IOException
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The activity repository against its real ActivityAPI on a MockWebServer; the activity datastore
 * records the calls the repository makes on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultActivityRepositoryTest {
    /**
     * Started at construction; JUnit makes a new instance per test, so each test has its own
     * server, shut down in tearDown.
     */
    private val server = MockWebServer().apply { start() }
    private val storeCalls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Unconfined runs launched work in the calling thread until its first suspension; the inbox
     * test therefore polls for the store write.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    // Records every write; the inbox query answers an empty cache
    private val activityDataStore = fake<ActivityDataStore> { name, args ->
        if (name == "observeInboxActivities") {
            // An empty cache for the inbox loader to observe.
            flowOf(emptyList<Any>())
        } else {
            // the suspend calls' last argument is their continuation
            storeCalls += name to args.dropLast(1)
            // Each write is answered with Unit.
            Unit
        }
    }

    /**
     * Throws in both directions; the provider below needs entries for these two classes, but no
     * tested path maps through them.
     */
    private val unusedMapper = object : Mapper<Any, Any> {
        override fun toDto(entity: Any): Any = error("not used")
        override fun toEntity(dto: Any): Any = error("not used")
    }
    private val mapperProvider = MapperProvider(
        mapOf<Class<out Any>, Provider<BaseMapper>>(
            ActivityInfoDTO::class.java to Provider { unusedMapper },
            RmUserProfile::class.java to Provider { unusedMapper },
        )
    )

    /**
     * The repository is wired to the mock server's base URL with Gson conversion, plus the
     * recording store and throwing collaborators.
     */
    private val repository = DefaultActivityRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ActivityAPI::class.java),
        fake<AwsAPI> { name, _ -> error(name) },
        activityDataStore,
        mapperProvider,
        EncryptorProvider(
            RealmUserProfileDataStore(mapperProvider, RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })),
            fake<EncryptorHolder> { name, _ -> error(name) },
            scope,
        ),
        DefaultFileCache(
            ApplicationProvider.getApplicationContext(),
            { error("no download") },
            { ZonedDateTime.now() },
            { 14.days },
            FileCacheConfig(Dispatchers.Unconfined, scope),
        ),
        scope,
    )

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `a plain delete only drops the activities locally, archiving deletes them on the server too`() = runBlocking {
        // With permanent false, the delete succeeds without any request.
        assertTrue(repository.deleteActivities(listOf(ActivityId(1)), permanent = false).isSuccess)
        assertEquals(0, server.requestCount)

        // A default MockResponse is an empty 200, enough for the archive to count as successful.
        server.enqueue(MockResponse())
        assertTrue(repository.archiveActivities(listOf(ActivityId(2), ActivityId(3))).isSuccess)

        val request = server.takeRequest()
        assertEquals("/api/v1/cloaked/activity/bulk-delete/", request.path)
        // The ids are sent as a JSON array under "ids".
        assertEquals("""{"ids":[2,3]}""", request.body.readUtf8())
        // Both calls delete locally in call order; the archive's local delete follows the server's
        // success.
        assertEquals(
            listOf(
                "deleteActivitiesByIds" to listOf(listOf(ActivityId(1))),
                "deleteActivitiesByIds" to listOf(listOf(ActivityId(2), ActivityId(3))),
            ),
            storeCalls,
        )
    }

    @Test
    fun `the undoable step of a delete hides the activities locally and its undo shows them again, the server untouched`() = runBlocking {
        // The flag is passed through unchanged to markActivitiesAsDeleted, and neither call makes
        // a request.
        assertTrue(repository.markActivitiesRead(listOf(ActivityId(4), ActivityId(5)), true).isSuccess)
        assertTrue(repository.markActivitiesRead(listOf(ActivityId(4)), false).isSuccess)

        assertEquals(0, server.requestCount)
        assertEquals(
            listOf(
                "markActivitiesAsDeleted" to listOf(listOf(ActivityId(4), ActivityId(5)), true),
                "markActivitiesAsDeleted" to listOf(listOf(ActivityId(4)), false),
            ),
            storeCalls,
        )
    }

    @Test
    fun `a failed archive keeps the activities stored and reports the failure`() = runBlocking {
        // A 500 surfaces in the Result as an HttpException.
        server.enqueue(MockResponse().setResponseCode(500))

        val result = repository.archiveActivities(listOf(ActivityId(2)))

        assertTrue(result.exceptionOrNull() is HttpException)
        // No store call is recorded, so nothing local changes when the server refuses.
        assertEquals(emptyList<Any>(), storeCalls)
    }

    @Test
    fun `the inbox loader asks for the chosen type, unread only, of one identity and stores the first page`() {
        // An empty first page, so the loader has nothing to map.
        server.enqueue(MockResponse().setBody("""{"count":0,"next":null,"previous":null,"results":[]}"""))

        // Creating the loader starts the first page request at once; no further call is made
        // before the request is taken.
        repository.createInboxPageLoader(5L, InboxActivityTypeView.Emails, isUnreadOnly = true, scope)

        val url = server.takeRequest().requestUrl!!
        assertEquals("/api/v2/cloaked/activity/", url.encodedPath)
        assertEquals("email", url.queryParameter("activity_type"))
        // isUnreadOnly true is sent as read=false.
        assertEquals("false", url.queryParameter("read"))
        assertEquals("5", url.queryParameter("identity"))
        // No muted filter is sent for this query.
        assertEquals(null, url.queryParameter("muted"))
        // The page is saved asynchronously after the response, so the test polls until the write
        // appears; after 5 seconds withTimeout throws and fails the test.
        runBlocking {
            withTimeout(5_000) {
                while (storeCalls.isEmpty()) kotlinx.coroutines.delay(10)
            }
        }
        // The recorded arguments are the page's empty results, the type, the unread flag, the
        // identity id and a final true.
        assertEquals(
            "updateInboxActivities" to listOf(emptyList<Any>(), InboxActivityTypeView.Emails, true, 5L, true),
            storeCalls.single(),
        )
    }

    @Test
    fun `a failed voicemail transcript request answers null, a result the transcript poll skips`() = runBlocking {
        // With a 500 response the transcript call answers null instead of throwing.
        server.enqueue(MockResponse().setResponseCode(500))

        assertNull(repository.getVoicemailContent(3))
        assertEquals("/api/v1/inbox/recording/3/", server.takeRequest().path)
    }

    @Test
    fun `starring a thread posts it to the star endpoint and marks it locally, a refused unstar changes nothing`() = runBlocking {
        server.enqueue(MockResponse())
        // A successful star both reaches the server and writes locally.
        assertTrue(repository.updateStarForActivityThreads(listOf("thread-1"), starred = true).isSuccess)

        val request = server.takeRequest()
        assertEquals("/api/v2/cloaked/activity/star-thread/", request.path)
        assertEquals("""{"ids":["thread-1"]}""", request.body.readUtf8())
        assertEquals(listOf("updateStarForActivityThreads" to listOf(listOf("thread-1"), true)), storeCalls)

        server.enqueue(MockResponse().setResponseCode(500))
        // The unstar is refused with a 500, so the Result is a failure.
        assertTrue(repository.updateStarForActivityThreads(listOf("thread-1"), starred = false).isFailure)
        // The refused call still went to the unstar endpoint.
        assertEquals("/api/v2/cloaked/activity/unstar-thread/", server.takeRequest().path)
        // Only the star's write is recorded; the refused unstar adds none.
        assertEquals(1, storeCalls.size)
    }

    @Test
    fun `a page whose save fails leaves the loader in its error state`() {
        // One item loads and its save throws, so the failure must come from saving, not from
        // loading.
        val loader = TimeBasedPageLoader<Int, Int>(
            cachedDataFlow = { flowOf(emptyList()) },
            loadPage = { LoadedPageData(listOf(1), hasMoreData = false, isFirstPage = true) },
            savePageData = { throw IOException("not saved") },
            getOldestTimeFromData = { null },
            transformer = { it },
            coroutineScope = scope,
            loadFirstPageFromServer = true,
        )
        // Polls until the loader's state becomes Resource.Error; if the save's exception never
        // reaches the state, the 5-second timeout fails the test.
        runBlocking { withTimeout(5_000) { while (loader.data.value !is Resource.Error) kotlinx.coroutines.delay(10) } }
    }
}
