package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Both counts are nullable because the server may omit them; toUserLimitations supplies defaults.
 */
data class UserLimitationsDTO(
    @SerializedNameAnnotation("max_phone_numbers")
    var maxPhoneNumbers: Int?,
    @SerializedNameAnnotation("current_phone_usage")
    var usedPhoneNumbers: Int?
)
