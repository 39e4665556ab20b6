/*
 * Drives the authentication WebView. It reports when the configured page finishes loading, turns
 * HTTP 426 responses into an app-update prompt on the view model, and intercepts navigation.
 * Sign-up and login URLs from the active network config switch screens through the view model
 * instead of loading. Legal pages and mailto links are handed to openWebLink.
 */
package app.android.cloaked.features.login

import com.google.accompanist.web.AccompanistWebViewClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.network.Config

internal class
AuthenticationWebViewClient(
    private val urlToShow: String,
    private val viewModel: AuthenticationViewModel,
    private val onPageFinished: () -> Unit, // Callback to notify when page has finished loading
    private val openWebLink: (String) -> Unit,
    private val networkConfig: Config,
) : AccompanistWebViewClient() {
    override fun onPageFinished(
        view: WebView,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // The loaded URL may carry other query parameters, so only the part before '?' is compared.
        if (url?.startsWith(urlToShow.substringBefore('?')) == true) {
            // This callback will be invoked when the page has finished loading
            onPageFinished()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (errorResponse != null) {
            // 426: Upgrade Required
            if (errorResponse.statusCode == 426) {
                viewModel.onAppUpdateRequired()
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url?.toString() ?: ""
        // Branches are checked in order, so a URL matching both the sign-up and login prefixes
        // counts as sign-up. Returning true stops the WebView from loading the URL, and false lets
        // it load normally.
        return when {
            url.startsWith(networkConfig.activeConfig.signUpUrl) -> {
                viewModel.authenticationPage.value = AuthenticationPage.SignUp
                viewModel.analyticsManager.track(AuthenticationEvent.SignupScreen)
                true
            }

            url.startsWith(networkConfig.activeConfig.loginUrl) -> {
                viewModel.onLoginClicked()
                true
            }

            // Suffix checks match only when the URL ends exactly there, so for example
            // .../terms-of-service?lang=en would load inside the WebView.
            url.endsWith("terms-of-service") ||
                url.endsWith("privacy-policy") ||
                url.startsWith("mailto:") -> {
                openWebLink(url)
                true
            }

            else -> { false }
        }
    }
}
