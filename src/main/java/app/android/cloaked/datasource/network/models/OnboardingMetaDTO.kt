package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Null when the response has no onboarding_meta object.
 */
data class OnboardingMetaDTO(
    @SerializedNameAnnotation("onboarding_meta") var onboardingFlags: OnboardingFlagsDTO? = null
)
