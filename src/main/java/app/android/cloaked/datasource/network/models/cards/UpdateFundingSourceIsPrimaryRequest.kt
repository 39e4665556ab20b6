/*
 * Request body marking a funding source as primary; the flag defaults to true.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UpdateFundingSourceIsPrimaryRequest(
    @SerializedName("primary") private val isPrimary: Boolean = true,
)
