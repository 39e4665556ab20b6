package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateCategoryRequest(@SerializedNameAnnotation("name")private val name: String)
