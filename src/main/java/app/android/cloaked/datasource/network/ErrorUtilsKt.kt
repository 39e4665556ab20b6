/*
 * Maps each RequestError subtype to a message or title from string resources. For ApiError a
 * non-empty server message is preferred over the resource text, except on 429. CustomError hands
 * off to its cause's buildMessage.
 */
package app.android.cloaked.datasource.network

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.ApiError
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.datasource.network.base.CustomError
import app.android.cloaked.datasource.network.base.JsonError
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.TimeoutError

/**
 * The when has no else branch, so a new RequestError subtype must be added here or it will not
 * compile.
 */
fun RequestError.toErrorMessage(context: Context): String {
    return when (this) {
        is TimeoutError -> context.getString(R.string.error_timeout_message)
        is JsonError -> context.getString(R.string.error_json_message)
        is ConnectivityError -> context.getString(R.string.error_connectivity_message)
        is ApiError -> when (code) {
            // 402 and 418 share the forbidden text. An ApiError with code 402 and an empty message
            // falls back to that resource, because takeIf filters out empty strings as well as
            // null.
            402, 418 -> message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_forbidden_message)
            // On 429 any server message is ignored, and the rate-limit text is always shown.
            429 -> context.getString(R.string.error_rate_limited_message)
            else -> message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_unknown_message)
        }
        is CustomError -> cause.buildMessage(context)
    }
}

/**
 * Follows the same branching as toErrorMessage, but returns title resources for timeout,
 * connectivity, JSON and unknown API errors.
 */
fun RequestError.toErrorTitle(context: Context): String {
    return when (this) {
        is TimeoutError -> context.getString(R.string.error_timeout_title)
        is ConnectivityError -> context.getString(R.string.error_connectivity_title)
        is ApiError -> when (code) {
            // For 402, 418 and 429 the title uses the same message resources as toErrorMessage, so
            // title and body can read alike.
            402, 418 -> message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_forbidden_message)
            429 -> context.getString(R.string.error_rate_limited_message)
            else -> message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_unknown_title)
        }
        is JsonError -> context.getString(R.string.error_json_title)
        is CustomError -> cause.buildMessage(context)
    }
}
