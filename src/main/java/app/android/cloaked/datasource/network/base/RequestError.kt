/*
 * Maps failures from network calls onto a closed set of RequestError cases. Each public entry
 * point delegates to throwableToRequestErrorInstance, which checks JSON errors first, then
 * timeouts, other I/O problems, HTTP responses and app-defined exceptions, and rethrows anything
 * else. For HTTP errors, the error body is read and parsed with Gson to pull out a user-facing
 * message.
 */
package app.android.cloaked.datasource.network.base

import android.util.MalformedJsonException
import app.android.cloaked.common.CustomRequestException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import timber.log.Timber

sealed class RequestError {
    companion object {
        fun toRequestError(error: Throwable): RequestError = throwableToRequestErrorInstance(error)

        fun fromThrowable(throwable: Throwable): RequestError = throwableToRequestErrorInstance(throwable)

        /**
         * JvmName prevents a JVM signature clash with toRequestError(Throwable), since both would
         * compile to a method taking one Throwable.
         */
        @JvmName("toRequestErrorOf")
        fun Throwable.toRequestError(): RequestError = throwableToRequestErrorInstance(this)

        /**
         * Logs a failed request as an error, which the Crashlytics tree records.
         */
        fun logAnalyticsMessage(throwable: Throwable) {
            Timber.e(throwable, "Request failed")
        }

        fun throwableToRequestError(throwable: Throwable) {
            throwableToRequestErrorInstance(throwable)
        }

        fun throwableToRequestErrorInstance(throwable: Throwable): RequestError {
            // SocketTimeoutException and Android's MalformedJsonException both extend IOException,
            // so their branches must come before the IOException branch, or they would be reported
            // as connectivity errors.
            return when (throwable) {
                is JsonSyntaxException,
                is MalformedJsonException -> JsonError(throwable)
                is SocketTimeoutException -> TimeoutError
                is IOException -> {
                    ConnectivityError
                }
                is HttpException -> {
                    when (throwable.code()) {
                        402, 418 -> {
                            val response = throwable.response()
                            // string() consumes the error body, so it is read once and the same
                            // text is reused for every parse attempt.
                            val body = response?.errorBody()?.string()
                            val errors = try {
                                Gson().fromJson(body, PlainErrorResponse::class.java)?.errors
                            } catch (e: JsonParseException) {
                                null
                            }
                            // If the body is missing, cannot be parsed, or lacks "errors", a fixed
                            // generic message is used instead.
                            val error =
                                errors ?: "We encountered an error, please try again. If this problem persists contact Cloaked support."
                            ApiError(error, throwable.code())
                        }
                        else -> {
                            val response = throwable.response()
                            val body = response?.errorBody()?.string()
                            val errorDescription = try {
                                Gson().fromJson(body, ErrorResponse::class.java)?.errorDescription
                            } catch (e: JsonParseException) {
                                null
                            }
                            // Falls back to a top-level "message" when no error_description is
                            // found; if both fail, the ApiError message is null.
                            val error = errorDescription ?: try {
                                Gson().fromJson(body, PlainMessageResponse::class.java)?.message
                            } catch (e: JsonParseException) {
                                null
                            }
                            ApiError(error, throwable.code())
                        }
                    }
                }
                is CustomRequestException -> {
                    CustomError(throwable)
                }
                else -> throw throwable
            }
        }
    }
}
