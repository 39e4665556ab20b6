/*
 * Wraps the onboarding flags under the JSON key onboarding_meta; null when absent.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class OnboardingMetaDTO(
    @SerializedName("onboarding_meta") var onboardingFlags: OnboardingFlagsDTO? = null
)
