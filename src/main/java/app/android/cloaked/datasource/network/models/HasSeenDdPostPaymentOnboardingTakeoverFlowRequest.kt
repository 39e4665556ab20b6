/*
 * Holds one Boolean that Gson writes under has_seen_dd_post_payment_onboarding_takeover, a
 * DDOnboardingFlagUpdateRequest whose key, unlike its siblings, lacks the flow suffix.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class HasSeenDdPostPaymentOnboardingTakeoverFlowRequest(
    @SerializedName("has_seen_dd_post_payment_onboarding_takeover") val hasSeenDdPostPaymentOnboardingTakeover: Boolean

) : DDOnboardingFlagUpdateRequest
