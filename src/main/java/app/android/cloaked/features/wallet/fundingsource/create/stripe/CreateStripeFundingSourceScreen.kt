/*
 * Shows a screen that opens a Stripe funding source page in a WebView once the view model supplies
 * a URL. The view model's uiState decides what is drawn: a spinner while Loading, the WebView when
 * Ready, and a retry snackbar on Error that calls fetchUrl again. The WebView exposes a JavaScript
 * bridge named cloakedAndroid that carries a created funding source id or an error message back to
 * the view model.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe

import android.webkit.WebSettings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceUiState.Loading
import app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceUiState.Ready
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun CreateStripeFundingSourceScreen() {
  val viewModel: CreateStripeFundingSourceViewModel = hiltViewModel()
  val state by viewModel.uiState.collectStateDestinationStarted()
  val snackbarHostState = remember { SnackbarHostState() }
  val context = LocalContext.current

  // Keyed on state, so the effect restarts on every state change, and a fresh Error after a retry
  // shows the snackbar again.
  LaunchedEffect(state) {
    if (state != CreateStripeFundingSourceUiState.Error) return@LaunchedEffect

    // An Indefinite snackbar suspends until the user taps retry or dismisses it, and only the
    // retry tap leads to a refetch.
    val actionPerformed =
      snackbarHostState
        .showSnackbar(
          context.getString(R.string.error_general_unexpected),
          context.getString(R.string.action_retry),
          duration = SnackbarDuration.Indefinite,
        )
        .let { it == SnackbarResult.ActionPerformed }

    if (actionPerformed) {
      viewModel.fetchUrl()
    }
  }

  cloakedTheme(false) {
    Box(
      modifier =
        Modifier.fillMaxSize()
          .background(Colors.Surface.surfaceLight, RectangleShape)
          .systemBarsPadding(),
      contentAlignment = Alignment.Center,
    ) {
      // The explicit cast is needed because a delegated property cannot be smart cast.
      if (state is Ready) {
        StripeWebView(
          url = (state as Ready).url,
          onFundingSourceCreated = { viewModel.onCreateFundingSourceSuccess(it.value) },
          onError = viewModel::onCreateFundingSourceError,
        )
      }
      if (state == Loading) {
        CircularProgressIndicator(modifier = Modifier.size(64.dp))
      }
      StandardSnackbarHost(snackbarHostState)
    }
  }
}

@Composable
fun StripeWebView(
  url: String,
  onFundingSourceCreated: (FundingSourceId) -> Unit,
  onError: (String?) -> Unit,
) {
  // With no keys, one bridge is kept for this composition, bound to the callbacks from the first
  // composition.
  val webViewJavascriptInterface = remember { StripeWebViewJavascriptInterface(onFundingSourceCreated, onError) }
  val webViewState = rememberWebViewState(url)
  // onCreated runs when the WebView is built. JavaScript must be on for the page to reach the
  // bridge, and turning off the cache and clearing history and form data keeps an earlier
  // session's data from being reused.
  WebView(
    state = webViewState,
    captureBackPresses = false,
    modifier = Modifier.fillMaxSize(),
    onCreated = {
      it.settings.javaScriptEnabled = true
      it.addJavascriptInterface(webViewJavascriptInterface, "cloakedAndroid")
      it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
      it.clearHistory()
      it.clearCache(true)
      it.clearFormData()
    },
  )
}
