package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateCategoryRequest(@SerializedName("name")private val name: String)
