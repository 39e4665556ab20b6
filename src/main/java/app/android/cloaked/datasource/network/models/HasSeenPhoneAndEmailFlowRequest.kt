/*
 * Holds one Boolean that Gson writes under has_seen_phone_and_email_flow, as another
 * DDOnboardingFlagUpdateRequest.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class HasSeenPhoneAndEmailFlowRequest(
    @SerializedName("has_seen_phone_and_email_flow") val hasSeenPhoneAndEmailFlow: Boolean
) : DDOnboardingFlagUpdateRequest
