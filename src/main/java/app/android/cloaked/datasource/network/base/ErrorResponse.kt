/*
 * Gson model for an "error" code and an optional "error_description", which RequestError uses as
 * the message.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

open class ErrorResponse {
    @SerializedName("error")
    var error = ""

    @SerializedName("error_description")
    var errorDescription: String? = null
}
