/*
 * Gson model of one relative. Every field is private with an empty default, so outside code only
 * sees whole instances through the data class equals and toString.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class Relative(
    @SerializedName("currentAge") private val currentAge: String = "",
    @SerializedName("firstName") private val firstName: String = "",
    @SerializedName("fullName") private val fullName: String = "",
    @SerializedName("lastName") private val lastName: String = "",
    @SerializedName("relation") private val relation: String = ""
)
