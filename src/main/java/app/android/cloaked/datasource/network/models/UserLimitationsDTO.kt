/*
 * Carries phone number limits from JSON; either count may be null when absent.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UserLimitationsDTO(
    @SerializedName("max_phone_numbers")
    var maxPhoneNumbers: Int?,
    @SerializedName("current_phone_usage")
    var usedPhoneNumbers: Int?
)
