package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The account's default forwarding targets; either may be unset.
 */
data class ForwardingSettingsDTO(
    @SerializedName("email") val email: PersonalEmailDTO?,
    @SerializedName("phone") val phone: PersonalPhoneDTO?,
)
