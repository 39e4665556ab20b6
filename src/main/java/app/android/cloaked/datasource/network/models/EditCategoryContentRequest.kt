/*
 * Request body of identity ids for a category; duplicates collapse.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class EditCategoryContentRequest(
    @SerializedName("identity_ids")
    val identityIds: Set<Long>
)
