/*
 * Gson body with the single mute flag sent for an identity.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateIdentityMuteRequest(
    @SerializedName("mute") val mute: Boolean,
)
