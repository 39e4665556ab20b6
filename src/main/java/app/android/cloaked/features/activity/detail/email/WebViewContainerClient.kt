package app.android.cloaked.features.activity.detail.email

import com.google.accompanist.web.AccompanistWebViewClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.android.cloaked.mainactivity.MainActivity
import app.android.cloaked.utils.ui.ext.openEmailLink

/**
 * The client we use in the [WebViewContainer]: it sets the "loading" state back to false once the
 * page has finished loading, and hands any link the user clicks in the HTML to the activity.
 */
class WebViewContainerClient(
  private val activity: MainActivity?,
  private val loading: MutableState<Boolean>,
) : AccompanistWebViewClient() {

  /**
   * Also fires for pages that fail to load, so loading still ends instead of spinning forever.
   */
  override fun onPageFinished(view: WebView, url: String?) {
    super.onPageFinished(view, url)
    // When the HTML is all loaded, take it out of the "loading" state
    loading.value = false
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // A null request, null url or null activity leaves the link unopened, yet the load is still
    // blocked.
    request?.url?.toString()?.let { link -> activity?.openEmailLink(link) }
    // The WebView itself never navigates; the link is only handed over to the activity
    return true
  }
}
