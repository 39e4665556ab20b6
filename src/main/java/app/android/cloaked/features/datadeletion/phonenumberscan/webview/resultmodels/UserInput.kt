/*
 * Gson model of the scan's input. Age, the names and stateAbbreviation are nullable and default to
 * null, but phoneNumber defaults to an empty string.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class UserInput(
    @SerializedName("age") val age: Int? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String = "",
    @SerializedName("stateAbbreviation") private val stateAbbreviation: String? = null
)
