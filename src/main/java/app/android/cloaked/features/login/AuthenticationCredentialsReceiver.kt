/*
 * Bridges messages from the authentication web page into app callbacks. The page calls the
 * @JavascriptInterface methods, which parse JSON strings with Gson and pass the result to one of
 * four lambdas given to the constructor. Each message is parsed twice: first only for its event
 * name, then into the full model for that event.
 */
package app.android.cloaked.features.login

import timber.log.Timber
import android.webkit.JavascriptInterface
import com.google.gson.Gson

/**
 * Receives messages posted by the authentication web page through the JavaScript bridge.
 */
internal class AuthenticationCredentialsReceiver(
    onAuthenticationResponseReceived: (AuthenticationResponseData) -> Unit,
    onDownloadPdfTriggered: (String) -> Unit,
    copyToClipBoard: (String) -> Unit,
    allowShowingExitConfirmationReceived: (Boolean) -> Unit,
) {

    private val authenticationResponseCallback: (AuthenticationResponseData) -> Unit =
        onAuthenticationResponseReceived

    private val downloadPdfCallback: (base64Code: String) -> Unit =
        onDownloadPdfTriggered

    private val copyToClipBoardCallback = copyToClipBoard

    private val exitConfirmationCallback = allowShowingExitConfirmationReceived

    /**
     * The page calls this on the WebView's bridge thread rather than the main thread, and the text
     * is passed on unchanged.
     */
    @JavascriptInterface
    fun onReceiveClipBoardData(clipBoardData: String) {
        copyToClipBoardCallback(clipBoardData)
    }

    @JavascriptInterface
    fun onReceiveMessage(response: String) {
        Timber.d("Authentication response received")
        // An event name that matches none of the branches below is dropped without calling any
        // callback.
        val type = Gson().fromJson(response, AuthenticationResponseMessage::class.java).value
        when (type) {
            "login-success" -> {
                val fullResponseData = Gson().fromJson(response, AuthenticationResponse::class.java)
                authenticationResponseCallback(fullResponseData.data)
            }

            "download-pdf" -> {
                val downloadPdfResponseData = Gson().fromJson(response, DownloadPdfResponse::class.java)
                // remove everything up to "base64," from the string
                val base64String = downloadPdfResponseData.data.output.substringAfter("base64,", downloadPdfResponseData.data.output)
                downloadPdfCallback(base64String)
            }

            "user_is_editing" -> {
                val eventResponseData = Gson().fromJson(response, AllowExitEventResponse::class.java)
                exitConfirmationCallback(eventResponseData.value)
            }

        }
    }
}
