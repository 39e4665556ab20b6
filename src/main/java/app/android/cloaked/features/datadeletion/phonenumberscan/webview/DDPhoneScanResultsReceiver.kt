/*
 * Parses a JSON message sent from a WebView's JavaScript and hands the resulting phone scan
 * payload to the callback given in the constructor.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

import timber.log.Timber
import android.webkit.JavascriptInterface
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels.DDPhoneScanResultPayload
import com.google.gson.Gson

class DDPhoneScanResultsReceiver(
    private val onScanResultsReceived : (DDPhoneScanResultPayload) -> Unit
) {

    @JavascriptInterface
    fun onReceiveMessage(response: String) {
        Timber.d("DD phone scan results response received: $response")

        // A null parse result throws at the !!, so the callback only ever receives a parsed
        // payload.
        val jsonPayload = Gson().fromJson(response, DDPhoneScanResultPayload::class.java)!!

        onScanResultsReceived(jsonPayload)
    }
}
