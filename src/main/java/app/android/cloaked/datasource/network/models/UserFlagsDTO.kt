/*
 * Reads optional feature flags from JSON into nullable Booleans; a flag missing from the payload
 * stays null rather than false.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UserFlagsDTO(
    @SerializedName("encryption") val encryptionEnabled:Boolean? = null,
    @SerializedName("starring_enabled") val activityStarringEnabled:Boolean? = null,
    @SerializedName("show_dd_post_payment_onboarding") val showDdPostPaymentOnboarding:Boolean? = null,
)
