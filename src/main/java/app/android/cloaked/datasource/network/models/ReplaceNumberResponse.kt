/*
 * Response body carrying only the boolean sent under "replace_number".
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class ReplaceNumberResponse(
    @SerializedName("replace_number") val replaceNumber: Boolean
)
