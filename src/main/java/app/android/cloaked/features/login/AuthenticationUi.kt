/*
 * Shows the login or sign-up flow as a web page inside a Compose screen that slides in from the
 * bottom. `showAuthenticationUi` reads the current page and error flows from the view model,
 * builds one `AuthenticationCredentialsReceiver`, and passes it down through
 * `showAuthenticationScreenContent`, `showAuthenticationPage` and `showContent` to the web view,
 * where page scripts can call it. The view model's state drives what is shown: `isDeepLinkPending`
 * picks between a spinner and the web view, and `isAuthInProgress` decides whether Back asks for
 * confirmation first.
 */
package app.android.cloaked.features.login

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardAlertDialog
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard
import app.android.cloaked.utils.ui.ext.saveEncodedPdf
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Composable
internal fun showAuthenticationPage(
    page: AuthenticationPage,
    viewModel: AuthenticationViewModel,
    authenticationCredentialsReceiver: AuthenticationCredentialsReceiver
) {
    // Keyed on page and viewModel, so switching between Login and SignUp picks the other URL flow;
    // any page other than Login uses the sign-up URL.
    val webViewLinkFlow: StateFlow<String?> = remember(page, viewModel) {
        page.run {
            if (this == AuthenticationPage.Login) {
                viewModel.loginUrlState
            } else {
                viewModel.signUpUrlState
            }
        }
    }
    val link by webViewLinkFlow.collectStateDestinationStarted()
    val isLoading by viewModel.isDeepLinkPending.collectStateDestinationStarted()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.Primary.getPrimary(true), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The spinner shows while a deep link is pending or no URL has been published yet; the web
        // view is only composed once both conditions clear.
        if (isLoading.not() && null != link) {
            link?.let { url ->
                val config by viewModel.configState.collectStateDestinationStarted()
                // Remembered without a key so the same web view state survives URL changes; the
                // effect below swaps in the new URL instead of recreating the state.
                val webViewState = remember {
                    WebViewState(WebContent.Url(url))
                }
                // Loads the new link into the existing web view state
                LaunchedEffect(link) {
                    webViewState.content = WebContent.Url(url)
                }
                // Rebuilt whenever the link changes, using the network config collected at that
                // moment. Finishing a page load clears `isDeepLinkPending`, the same flag that
                // gates the web view above.
                val client = remember(link) {
                    AuthenticationWebViewClient(
                        url,
                        viewModel = viewModel,
                        onPageFinished = { viewModel.isDeepLinkPending.value = false },
                        openWebLink = viewModel::openWebLink,
                        networkConfig = config
                    )
                }
                showContent(
                    isSignUp = (page == AuthenticationPage.SignUp),
                    webViewState = webViewState,
                    receiver = authenticationCredentialsReceiver,
                    client = client,
                ) {
                    // The top bar's exit action leaves the flow at once, with no confirmation
                    // dialog.
                    viewModel.exitAuthenticationFlow()
                }
            }
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = Colors.Primary.getPrimary()
            )
        }
    }
}

@Composable
internal fun showAuthenticationScreenContent(
    page: AuthenticationPage?,
    viewModel: AuthenticationViewModel,
    authenticationCredentialsReceiver: AuthenticationCredentialsReceiver,
    snackbarHostState: SnackbarHostState,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // This height is in pixels and is used directly as the vertical offset, so an offset equal
        // to it places the page just below the visible area.
        val maxHeightAsPx = constraints.maxHeight
        // The target offset is 0 while a page is set and the full height when page is null. For
        // example, with a 2000 px tall box, clearing the page animates the offset from 0 to 2000,
        // sliding the content down and out of view.
        val defaultPaddingStartPx = remember(page, maxHeightAsPx) {
            if (page != null) 0 else maxHeightAsPx
        }
        // Holds the last non-null page so there is still something to draw while it slides out
        // after page has become null.
        val currentState = remember { mutableStateOf(page) }

        // Only non-null pages are copied in; a null page leaves the previous one in place until
        // the animation finishes.
        LaunchedEffect(page) {
            page?.run {
                currentState.value = this
            }
        }
        // The last shown page stays visible until it has slid out of view
        val targetState = defaultPaddingStartPx
        // When the animation ends and page is null, the held page is cleared, which removes the
        // content entirely. If a new page arrived during the animation, the held page is kept.
        val paddingStartPx by animateIntAsState(
            targetValue = targetState,
            label = "IntAnimation",
            finishedListener = {
                if (page == null) {
                    currentState.value = null
                }
            }
        )
        currentState.value?.let { stateNotNull ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .offset { IntOffset(x = 0, y = paddingStartPx) },
            ) {
                showAuthenticationPage(
                    page = stateNotNull,
                    viewModel = viewModel,
                    authenticationCredentialsReceiver = authenticationCredentialsReceiver,
                )
                SnackbarHost(hostState = snackbarHostState)
            }
        }
    }
}

@Composable
fun showAuthenticationUi(
    viewModel: AuthenticationViewModel,
) {
    val context = LocalContext.current
    // A null page means no authentication screen is shown; the slide-out and the back handler both
    // depend on this.
    val page by viewModel.authenticationPage.collectStateDestinationStarted()

    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Each request error becomes a snackbar, with its error title placed into the generic error
    // message.
    viewModel.requestErrors.collectDestinationResumed { errorMessage ->
        snackbarHostState.showSnackbar(context.getString(R.string.general_unknown_error, errorMessage.toErrorTitle(context)))
    }
    viewModel.signUpFailures.collectDestinationResumed {
        snackbarHostState.showSnackbar(
            context.getString(R.string.recovery_key_saved)
        )
    }
    // Created once, so every callback keeps the context, scope and snackbar state from the first
    // composition. `allowShowingExitConfirmationReceived` lets the page set `isAuthInProgress`,
    // which decides whether Back asks for confirmation.
    val authenticationCredentialsReceiver = remember {
        AuthenticationCredentialsReceiver(
            onAuthenticationResponseReceived = viewModel::onAuthenticationResponseReceived,
            onDownloadPdfTriggered = { pdf ->
                context.saveEncodedPdf(pdf)
                val fileName = "acme_recovery_key.pdf"
                scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.recovery_key_saved_file_name, fileName)) }
            },
            copyToClipBoard = { recoveryKey ->
                context.copyToClipboard(labelForClipBoard = context.getString(R.string.key), text = recoveryKey)
            },
            allowShowingExitConfirmationReceived = {
                viewModel.isAuthInProgress.value = it
            }
        )
    }

    showAuthenticationScreenContent(
        page = page,
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        authenticationCredentialsReceiver = authenticationCredentialsReceiver
    )
    // The in-progress flag is passed as `isExitAllowed`: when it is true, Back opens the
    // confirmation dialog instead of exiting straight away.
    showExitAuthenticationDialog(
        isExitAllowed = viewModel.isAuthInProgress.collectStateDestinationStarted().value,
        page = page,
        onExit = { viewModel.exitAuthenticationFlow() }
    )
    // A separate loading dialog follows the view model's `isLoading` flow over the whole screen.
    ProgressDialogWithFlow(
        flow = viewModel.isLoading,
        color = Colors.Accent.accent
    )
}


@Composable
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
internal fun showAuthenticationWebView(
    webViewState: WebViewState,
    receiver: AuthenticationCredentialsReceiver,
    client: AuthenticationWebViewClient
) {
    // Remembered per receiver so the same setup callback is passed while the receiver is
    // unchanged.
    val onCreated = remember(receiver) {
        { webView: WebView ->
            webView.settings
                .javaScriptEnabled = true
            webView.settings
                .domStorageEnabled = true
            // Page scripts reach the receiver's exposed methods through this name, which is how
            // login responses, PDF downloads, clipboard copies and the exit-confirmation flag come
            // back to the app.
            webView.addJavascriptInterface(
                receiver,
                "cloakedAndroid"
            )
            // Caching is turned off, and history, cache and form data are cleared, so a newly
            // created web view starts without data stored from earlier sessions.
            webView.settings
                .cacheMode = WebSettings.LOAD_NO_CACHE
            webView.clearHistory()
            webView.clearCache(true)
            webView.clearFormData()
        }
    }
    // Back presses are not captured by the web view, so they go to the `BackHandler` in
    // `showExitAuthenticationDialog` rather than to the page history.
    WebView(
        state = webViewState,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent, shape = RectangleShape),
        captureBackPresses = false,
        onCreated = onCreated,
        client = client,
    )
}


@Composable
internal fun showContent(
    isSignUp: Boolean,
    webViewState: WebViewState,
    receiver: AuthenticationCredentialsReceiver,
    client: AuthenticationWebViewClient,
    onExit: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Colors.Background.getBackground(),
                shape = RectangleShape
            )
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both top bars get the same exit callback; only their look differs between sign-up and
        // login.
        if (isSignUp) SignUpTopBar(onExit) else LoginTopBar(onExit)
        showAuthenticationWebView(
            webViewState = webViewState,
            receiver = receiver,
            client = client
        )
    }
}

@Composable
fun showExitAuthenticationDialog(
    isExitAllowed: Boolean,
    page: AuthenticationPage?,
    onExit: () -> Unit
) {
    // Saveable, so an open confirmation dialog is still open after a configuration change.
    var isShowingExitConfirmation by rememberSaveable { mutableStateOf(false) }
    if (isShowingExitConfirmation) {
        StandardAlertDialog(
            onDismissRequest = { isShowingExitConfirmation = false },
            title = stringResource(id = R.string.exit_sign_in_title),
            onConfirmButtonClicked = {
                isShowingExitConfirmation = false
                onExit()
            },
            confirmText = stringResource(id = R.string.exit),
            confirmButtonColor = Colors.Alert.getAlert(),
            onDismissButtonClicked = { isShowingExitConfirmation = false },
            text = stringResource(id = R.string.exit_sign_in_body),
            dismissText = stringResource(id = R.string.keep_in),
        )
    }
    // Active only while a page is set. If authentication is in progress, Back asks for
    // confirmation; otherwise it exits immediately.
    BackHandler(enabled = page != null) {
        if (isExitAllowed) isShowingExitConfirmation = true else onExit()
    }
}
