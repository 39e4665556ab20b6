package app.android.cloaked.features.wallet.fundingsource.create.stripe

import android.webkit.JavascriptInterface

import app.android.cloaked.domain.entities.cards.FundingSourceId

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName

// just pass the most simple types in here
internal class StripeWebViewJavascriptInterface(
    private val onSuccessResult: (fundingSourceId: FundingSourceId) -> Unit,
    private val onErrorResult: (message: String?) -> Unit
) {
    /**
     * Called from page JavaScript on a WebView thread, not the main thread, so the callbacks must
     * not touch UI directly.
     */
    @JavascriptInterface
    fun onResponseReceived(response: String) {
        // if it's a success, the prop "funding_source_id" will be present, parse the JSON data and use that
        val successResult = try {
            // Gson can return null for empty input, and may fill a non-null Kotlin field with null
            // when the key is absent, hence the null checks below.
            Gson().fromJson(response, SuccessResult::class.java)
        } catch (jsonParseException: JsonParseException) {
            null
        }
        // A success needs a non-null funding_source_id; anything else falls through to error
        // handling.
        if (successResult?.fundingSourceId != null) {
            onSuccessResult(FundingSourceId(successResult.fundingSourceId))
        } else {
            // otherwise, check for an error, and report that
            val errorResult = try {
                Gson().fromJson(response, ErrorResult::class.java)
            } catch (jsonParseException: JsonParseException) {
                null
            }
            // Called with null when the response is unparseable or has no message, so every
            // response ends in exactly one callback.
            onErrorResult(errorResult?.message)
        }
    }

    private data class SuccessResult(
        @SerializedName("funding_source_id") val fundingSourceId: String
    )

    private data class ErrorResult(
        @SerializedName("message") val message: String
    )
}
