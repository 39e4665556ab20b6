/*
 * Gson model of one location. Only city and state are readable outside the class, while street and
 * zip stay private.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("city") val city: String = "",
    @SerializedName("state") val state: StateDTO = StateDTO(),
    @SerializedName("street") private val street: String = "",
    @SerializedName("zip") private val zip: String = ""
)
