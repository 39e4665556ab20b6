/*
 * Holds one Boolean that Gson writes under has_seen_data_breaches_flow, typed as a
 * DDOnboardingFlagUpdateRequest.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class HasSeenDataBreachesFlowRequest(
    @SerializedName("has_seen_data_breaches_flow") val hasSeenDataBreachesFlow: Boolean
) : DDOnboardingFlagUpdateRequest
