/*
 * Tests the read-status use cases against recording fakes. The API fake allows only the
 * read-status call and records its endpoint argument and request. The data-store fake records
 * every write by method name. Together they show three things: ids are posted to the read or
 * unread endpoint, a failed request comes back as a failed Result with no store writes, and a
 * successful change is mirrored into the stored activities, conversations and email threads.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.models.UpdateActivitiesReadStatusRequest
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.testing.fake
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class SetActivitiesReadStatusUseCaseTest {

    /**
     * Endpoint argument and request body of every read-status call, in order.
     */
    private val calls = mutableListOf<Pair<String, UpdateActivitiesReadStatusRequest>>()
    /**
     * Method name and arguments of every data-store call, in order.
     */
    private val storeWrites = mutableListOf<Pair<String, List<Any?>>>()

    // Records the writes to the stored activities (a suspend call's last argument is its continuation)
    private val activityDataStore = fake<ActivityDataStore> { name, args ->
        storeWrites += name to args.dropLast(1)
        // Every store call is answered with Unit.
        Unit
    }

    // ActivityAPI answering only the read-status call the use case makes; failWith makes it throw
    private fun activityApi(failWith: Exception? = null) =
        fake<ActivityAPI> { name, args ->
            check(name == "updateActivitiesReadStatus") { "unexpected call $name" }
            // Other method names have already failed the check. The failure is thrown before
            // anything is recorded, so a rejected call leaves calls unchanged.
            if (failWith != null) throw failWith
            // The first argument is the endpoint segment, "read" or "unread", and the second is
            // the request body.
            calls += args[0] as String to args[1] as UpdateActivitiesReadStatusRequest
            Unit
        }

    @Test
    fun `marking read and unread posts the ids to the read and unread endpoints`() = runBlocking {
        val useCase = SetActivitiesReadStatusUseCase(activityApi(), activityDataStore)

        assertTrue(useCase.setReadStatus(true, listOf(ActivityId(1), ActivityId(2)), null).isSuccess)
        // The last argument, null or 7L, does not change the request; both calls post only the
        // ids.
        assertTrue(useCase.setReadStatus(false, listOf(ActivityId(3)), 7L).isSuccess)

        // Ids go out as Long values in the order given: ActivityId(1) and ActivityId(2) become [1,
        // 2] on the read endpoint.
        assertEquals(
            listOf(
                "read" to UpdateActivitiesReadStatusRequest(arrayListOf(1L, 2L)),
                "unread" to UpdateActivitiesReadStatusRequest(arrayListOf(3L)),
            ),
            calls,
        )
    }

    @Test
    fun `a failed request comes back as a failure for the screen to report`() = runBlocking {
        // The 500 HttpException thrown by the API is caught and returned inside the Result instead
        // of propagating.
        val result = SetActivitiesReadStatusUseCase(activityApi(HttpException(Response.error<Unit>(500, "".toResponseBody()))), activityDataStore)
            .setReadStatus(true, listOf(ActivityId(1)), null)

        assertTrue(result.exceptionOrNull() is HttpException)
        // Nothing is written when the server rejects the change, so the stored lists never show a
        // state the server does not have.
        assertEquals(emptyList<Any>(), storeWrites)
    }

    @Test
    fun `a read change the server took is made in the stored activities the lists show`() = runBlocking {
        SetActivitiesReadStatusUseCase(activityApi(), activityDataStore).setReadStatus(true, listOf(ActivityId(1)), null)
        // Accepts any call, so this test checks only the store writes.
        val api = fake<ActivityAPI> { _, _ -> Unit }
        DefaultSetConversationReadStatusUseCase(api, activityDataStore).setReadStatus(true, "conversation-1", null)
        DefaultSetConversationReadStatusUseCase(api, activityDataStore).setReadStatus(false, "conversation-2", null)
        DefaultSetEmailThreadReadStatusUseCase(api, activityDataStore).setReadStatus(true, "thread-1", null)
        DefaultSetEmailThreadReadStatusUseCase(api, activityDataStore).setReadStatus(false, "thread-2", null)

        // Activities are updated by id with the new flag. Conversations and threads marked read
        // use the mark-as-read writes. Marking them unread marks only the most recent item in each
        // one.
        assertEquals(
            listOf(
                "updateActivityReadStatus" to listOf(listOf(ActivityId(1)), true),
                "markConversationsAsRead" to listOf(listOf("conversation-1")),
                "markMostRecentInConversationsAsUnread" to listOf(listOf("conversation-2")),
                "markEmailThreadsAsRead" to listOf(listOf("thread-1")),
                "markMostRecentInEmailThreadsAsUnread" to listOf(listOf("thread-2")),
            ),
            storeWrites,
        )
    }
}
