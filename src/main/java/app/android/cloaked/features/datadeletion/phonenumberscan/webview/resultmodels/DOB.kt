/*
 * Gson model of a date of birth as three strings. All are private and default to empty.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class DOB(
    @SerializedName("day") private val day: String = "",
    @SerializedName("month") private val month: String = "",
    @SerializedName("year") private val year: String = ""
)
