/*
 * Request body renaming a funding source; Gson drops a null nickname unless it is configured to
 * serialize nulls.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UpdateFundingSourceNicknameRequest(
    @SerializedName("nickname") private val nickname: String?,
)
