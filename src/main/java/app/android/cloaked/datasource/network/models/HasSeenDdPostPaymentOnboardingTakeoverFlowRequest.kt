package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * One-flag body for the shared onboarding flag update call, post-payment takeover flag.
 */
data class HasSeenDdPostPaymentOnboardingTakeoverFlowRequest(
    @SerializedNameAnnotation("has_seen_dd_post_payment_onboarding_takeover") val hasSeenDdPostPaymentOnboardingTakeover: Boolean

) : DDOnboardingFlagUpdateRequest
