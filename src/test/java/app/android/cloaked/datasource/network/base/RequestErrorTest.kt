/*
 * Checks how RequestError.throwableToRequestErrorInstance turns failures into its error types.
 * HTTP errors become an ApiError with the status and a message taken from the JSON body by rules
 * that depend on the code. Timeouts, other I/O failures and Gson syntax errors each map to an
 * error of their own.
 */
package app.android.cloaked.datasource.network.base

import android.app.Application
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestErrorTest {
    /**
     * Builds a Retrofit HttpException whose error body is the given text labelled as JSON, whether
     * or not it parses.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun `payment and teapot errors show the server's errors text, or a generic text without one`() {
        // For 402 the message is the body's errors field as it stands.
        assertEquals(ApiError("Upgrade to add more numbers", 402), RequestError.throwableToRequestErrorInstance(httpError(402, """{"errors": "Upgrade to add more numbers"}""")))
        // A body that isn't JSON still yields an ApiError with the status, carrying the generic
        // text.
        val fallback = RequestError.throwableToRequestErrorInstance(httpError(418, "not json")) as ApiError
        assertEquals(418, fallback.code)
        assertTrue(fallback.message!!.startsWith("We encountered an error"))
    }

    @Test
    fun `other HTTP errors prefer error_description and fall back to message`() {
        // error_description is taken over error when both are present; a body with only message
        // uses that.
        assertEquals(ApiError("Code expired", 400), RequestError.throwableToRequestErrorInstance(httpError(400, """{"error": "invalid_grant", "error_description": "Code expired"}""")))
        assertEquals(ApiError("Number taken", 409), RequestError.throwableToRequestErrorInstance(httpError(409, """{"message": "Number taken"}""")))
    }

    @Test
    fun `timeouts, lost connections and unreadable bodies map to their own errors`() {
        // assertSame holds because TimeoutError and ConnectivityError are single objects;
        // SocketTimeoutException is itself an IOException, yet maps to TimeoutError.
        assertSame(TimeoutError, RequestError.throwableToRequestErrorInstance(SocketTimeoutException()))
        assertSame(ConnectivityError, RequestError.throwableToRequestErrorInstance(IOException("reset")))
        assertTrue(RequestError.throwableToRequestErrorInstance(JsonSyntaxException("bad")) is JsonError)
    }
}
