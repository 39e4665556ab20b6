/*
 * Gson model of a state. Abbreviation and name are public, while capital and the two flags are
 * private. Missing keys yield empty strings or false.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class StateDTO(
    @SerializedName("abbreviation") val abbreviation: String = "",
    @SerializedName("capital") private val capital: String = "",
    @SerializedName("contiguous") private val contiguous: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("territory") private val territory: Boolean = false
)
