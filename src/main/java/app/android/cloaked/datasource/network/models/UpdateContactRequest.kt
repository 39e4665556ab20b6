package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateContactRequest(@SerializedNameAnnotation("first_name")private val firstName: String, @SerializedNameAnnotation("last_name")private val lastName: String)
