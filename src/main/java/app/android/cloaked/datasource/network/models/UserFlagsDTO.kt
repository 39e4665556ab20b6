package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * All flags default to null, so a missing key stays distinguishable from an explicit false sent by
 * the server.
 */
data class UserFlagsDTO(
    @SerializedNameAnnotation("encryption") val encryptionEnabled:Boolean? = null,
    @SerializedNameAnnotation("starring_enabled") val activityStarringEnabled:Boolean? = null,
    @SerializedNameAnnotation("show_dd_post_payment_onboarding") val showDdPostPaymentOnboarding:Boolean? = null,
)
