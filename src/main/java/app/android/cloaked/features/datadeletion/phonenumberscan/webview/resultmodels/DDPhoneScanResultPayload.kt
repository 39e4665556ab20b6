/*
 * Gson model of a whole scan result. searchResult stays null when the JSON has no such key, while
 * userInput then gets an empty UserInput.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels

import com.google.gson.annotations.SerializedName

data class DDPhoneScanResultPayload(
    @SerializedName("numberOfResults") private val numberOfResults: Int = 0,
    @SerializedName("searchResult") val searchResult: SearchResult? = null,
    @SerializedName("userInput") val userInput: UserInput = UserInput()
)
