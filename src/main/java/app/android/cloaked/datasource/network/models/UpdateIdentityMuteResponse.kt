/*
 * Gson response carrying a detail message, defaulting to an empty string.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateIdentityMuteResponse(
    @SerializedName("detail") var detail: String = "",
)
