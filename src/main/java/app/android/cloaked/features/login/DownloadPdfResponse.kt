/*
 * Gson wrapper mapping the response's data object to DownloadPdfData.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class DownloadPdfResponse(
    @SerializedName("data")
    val data: DownloadPdfData,
)
