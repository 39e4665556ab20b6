/*
 * Request body that moves the listed identities from one category to another. Gson writes the two
 * CategoryId values under current_category_id and new_category_id.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.CategoryId
import com.google.gson.annotations.SerializedName

data class MoveToCategoryRequest(
    @SerializedName("identity_ids") val identityIds: List<Long>,
    @SerializedName("current_category_id") val currentCategoryId: CategoryId,
    @SerializedName("new_category_id") val newCategoryId: CategoryId,
)
