package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * One-flag body for the shared onboarding flag update call.
 */
data class HasSeenPasswordManagerFlowRequest(
    @SerializedNameAnnotation("has_seen_password_manager_flow") val hasSeenPasswordManagerFlow: Boolean
) : DDOnboardingFlagUpdateRequest
