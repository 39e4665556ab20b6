/*
 * Gson model holding the output string of a PDF download response.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class DownloadPdfData(
    @SerializedName("output")
    val output: String,
)
