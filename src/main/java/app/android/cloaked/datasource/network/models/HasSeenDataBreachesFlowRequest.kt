package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * One-flag body for the shared onboarding flag update call.
 */
data class HasSeenDataBreachesFlowRequest(
    @SerializedNameAnnotation("has_seen_data_breaches_flow") val hasSeenDataBreachesFlow: Boolean
) : DDOnboardingFlagUpdateRequest
