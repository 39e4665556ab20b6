package app.android.cloaked.features.activity.common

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

    private val calls = mutableListOf<Pair<String, UpdateActivitiesReadStatusRequest>>()

    // ActivityAPI answering only the read-status call the use case makes; failWith makes it throw
    private fun activityApi(failWith: Exception? = null) =
        fake<ActivityAPI> { name, args ->
            check(name == "updateActivitiesReadStatus") { "unexpected call $name" }
            if (failWith != null) throw failWith
            calls += args[0] as String to args[1] as UpdateActivitiesReadStatusRequest
            Unit
        }

    @Test
    fun `marking read and unread posts the ids to the read and unread endpoints`() = runBlocking {
        val useCase = SetActivitiesReadStatusUseCase(activityApi())

        assertTrue(useCase.setReadStatus(true, listOf(ActivityId(1), ActivityId(2)), null).isSuccess)
        assertTrue(useCase.setReadStatus(false, listOf(ActivityId(3)), 7L).isSuccess)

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
        val result = SetActivitiesReadStatusUseCase(activityApi(HttpException(Response.error<Unit>(500, "".toResponseBody()))))
            .setReadStatus(true, listOf(ActivityId(1)), null)

        assertTrue(result.exceptionOrNull() is HttpException)
    }
}
