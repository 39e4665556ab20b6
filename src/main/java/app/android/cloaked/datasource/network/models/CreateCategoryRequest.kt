/*
 * Request body for creating a category, serialized by Gson as a single name field.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class CreateCategoryRequest(
    @SerializedName("name")
    val name: String
)
