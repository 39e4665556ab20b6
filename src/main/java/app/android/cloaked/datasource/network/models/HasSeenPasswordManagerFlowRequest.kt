/*
 * Holds one Boolean that Gson writes under has_seen_password_manager_flow, usable wherever a
 * DDOnboardingFlagUpdateRequest is expected.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class HasSeenPasswordManagerFlowRequest(
    @SerializedName("has_seen_password_manager_flow") val hasSeenPasswordManagerFlow: Boolean
) : DDOnboardingFlagUpdateRequest
