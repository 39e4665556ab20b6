package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

/**
 * Represents an error format like this:
 * <code>{
 *   "message": "That email is already in use.",
 *   "errors": "This email address is already taken."
 * }</code>
 */
data class PlainErrorResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("errors")
    val errors: String = ""
)
