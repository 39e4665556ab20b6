package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * One-flag body for the shared onboarding flag update call.
 */
data class HasSeenPhoneAndEmailFlowRequest(
    @SerializedNameAnnotation("has_seen_phone_and_email_flow") val hasSeenPhoneAndEmailFlow: Boolean
) : DDOnboardingFlagUpdateRequest
