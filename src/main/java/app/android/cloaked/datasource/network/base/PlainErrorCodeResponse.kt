package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

/**
 * Represents an error format like this:
 * <code>{
 *   "code": "identity_person_age_not_valid"
 * }</code>
 */
data class PlainErrorCodeResponse(
    @SerializedName("code")
    val code: String = ""
)
