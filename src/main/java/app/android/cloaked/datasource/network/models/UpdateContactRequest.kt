package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateContactRequest(@SerializedName("first_name")private val firstName: String, @SerializedName("last_name")private val lastName: String)
