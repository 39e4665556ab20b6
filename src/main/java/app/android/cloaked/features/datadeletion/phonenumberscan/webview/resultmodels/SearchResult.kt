/*
 * Gson model of the matched person. Only age, the two names and locations are public. Every
 * parameter has a default, so Kotlin generates a no-arg constructor and keys missing from the JSON
 * keep these values.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("age") val age: Int = 0,
    @SerializedName("DOB") private val dOB: DOB = DOB(),
    @SerializedName("driversLicenses") private val driversLicenses: List<String> = listOf(),
    @SerializedName("emails") private val emails: List<String> = listOf(),
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("gender") private val gender: String = "",
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("locations") val locations: List<Location> = listOf(),
    @SerializedName("name") private val name: String = "",
    @SerializedName("passwords") private val passwords: List<String> = listOf(),
    @SerializedName("phones") private val phones: List<String> = listOf(),
    @SerializedName("relatives") private val relatives: List<Relative> = listOf(),
    @SerializedName("ssn") private val ssn: String = ""
)
