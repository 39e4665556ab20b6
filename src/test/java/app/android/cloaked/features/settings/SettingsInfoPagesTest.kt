/*
 * Composes three settings pages inside a one-route NavHost, supplying the view model, the theme
 * and a phone-sized device through composition locals. Every call to navigate, navigateExternal
 * and openExternal adds its first argument to opened, so the tests check both the page and the
 * destinations it opened. The two daily-page tests find the page's WebView in the activity's views
 * and call its WebViewClient directly with hand-built requests, to simulate a link tap and a
 * failed load. The licences test swaps in a shadow for the dark-page setting and checks the URL of
 * the bundled asset.
 */
package app.android.cloaked.features.settings

import android.Manifest
import android.app.Application
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.webkit.WebSettingsCompat
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.features.settings.cloakeddaily.CloakedDailyScreen
import app.android.cloaked.features.settings.cloakeddaily.CloakedDailyScreenViewModel
import app.android.cloaked.features.settings.idtheft.IdTheftProtectionScreen
import app.android.cloaked.features.settings.idtheft.IdTheftProtectionScreenViewModel
import app.android.cloaked.features.settings.license.LicenseScreen
import app.android.cloaked.features.settings.license.LicenseViewModel
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.network.Config
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.ext.DeviceInfo
import app.android.cloaked.utils.ui.ext.LocalDeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The pages settings open: the daily news page (the theme's page, links opened outside, a failed
 * load shown as no connection), the ID-theft protection page (its terms and its support line) and
 * the licences page (the bundled licence file).
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SettingsInfoPagesTest {

    /**
     * The compose rule hosts a ComponentActivity, whose window's decor view webView() searches.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Config reads its debug preferences from a SharedPreferences file named test, passed for both
     * preference arguments.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = context.getSharedPreferences("test", 0)
    private val config = Config(DefaultDebugMenuPreferences(prefs, prefs))
    /**
     * Destinations in the order they were opened; other Navigator calls are answered with null and
     * not recorded.
     */
    private val opened = mutableListOf<Any?>()
    /**
     * Only the first argument of the three opening calls is recorded.
     */
    private val navigator = fake<Navigator> { name, args ->
        if (name in setOf("navigate", "navigateExternal", "openExternal")) opened += args[0]
        null
    }

    /**
     * page() is wrapped in a route so that any NavHost-scoped code it uses works.
     * LocalViewModelStoreOwner serves the given view model, so page() gets this instance rather
     * than building one.
     */
    private fun show(viewModel: ViewModel, dark: Boolean = false, page: @Composable () -> Unit) {
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "page") {
                composableRoute("page") {
                    CompositionLocalProvider(
                        LocalViewModelStoreOwner provides viewModelOwner(viewModel),
                        LocalUseDarkTheme provides dark,
                        LocalDeviceInfo provides DeviceInfo(isTablet = false),
                    ) { page() }
                }
            }
        }
        // Waits until composition and any layout of AndroidView content have settled, so webView()
        // can find the view.
        compose.waitForIdle()
    }

    /**
     * A depth-first search from the decor view that returns the first WebView found, or null when
     * there is none.
     */
    private fun webView(view: View = compose.activity.window.decorView): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { webView(it) }

    /**
     * A request with only the fields the client reads: the URL, whether it is the main frame, and
     * GET with no headers.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The network monitor answers isNetworkAvailable with true, so the page starts by loading.
     */
    private fun dailyPage() = CloakedDailyScreenViewModel(
        navigator, config, answering<NetworkStateMonitor>("isNetworkAvailable" to true), DefaultAnalyticsManager(emptySet()),
    )

    @Test
    fun theDailyPageLoadsInTheAppsThemeAndOpensItsLinksOutside() {
        // dark = true selects the dark daily URL below.
        show(dailyPage(), dark = true) { CloakedDailyScreen() }
        // The double bang makes the test fail here if the page shows no WebView.
        val webView = webView()!!

        // lastLoadedUrl is the URL most recently given to loadUrl on the Robolectric shadow.
        assertEquals(config.webUrls.dailyDarkUrl(), shadowOf(webView).lastLoadedUrl)
        // true means the WebView does not load the tapped link itself.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://news.example/story", true)))
        // The link is sent to the navigator as an OpenLink holding the same URL.
        assertEquals(listOf(ExternalDestination.OpenLink("https://news.example/story")), opened)
    }

    @Test
    fun aFailedDailyLoadShowsNoConnection() {
        show(dailyPage()) { CloakedDailyScreen() }
        val webView = webView()!!

        // The failing request is a sub-resource (mainFrame false) under the light daily URL, and
        // its error is null; this still turns the page into the no-connection state.
        webView.webViewClient.onReceivedError(webView, request(config.webUrls.dailyLightUrl() + "/image.png", false), null)

        // Once the load fails, the no-connection text is on screen.
        compose.onNodeWithText(context.getString(R.string.no_internet_connection)).assertExists()
        // The WebView has also been taken out of the view tree.
        assertEquals(null, webView())
    }

    @Test
    fun theIdTheftPageOpensItsTermsAndCallsItsSupportLine() {
        // CALL_PHONE is granted before the page is composed, so any permission check the page
        // makes at that point already passes.
        shadowOf(context).grantPermissions(Manifest.permission.CALL_PHONE)
        show(IdTheftProtectionScreenViewModel(navigator)) { IdTheftProtectionScreen() }
        // The page's scrollable list is scrolled to its second item, so the terms and support rows
        // are composed before they are looked up.
        compose.onNode(hasScrollAction()).performScrollToIndex(1)

        // Tapping the terms entry opens its link, the first destination recorded.
        compose.onNodeWithText(context.getString(R.string.insurance_community_link_eyebrow)).performScrollTo().performClick()
        // The number is the inline button at the end of the support line.
        compose.onNodeWithText(context.getString(R.string.tmps_label).substringBefore("(("), substring = true).performScrollTo()
            .performTouchInput { click(centerRight - Offset(4f, 0f)) }

        // The terms link comes first, then a phone call to the insurance_phone number, matching
        // the order of the two taps.
        assertEquals(
            listOf(
                ExternalDestination.OpenLink("https://www.shieldco.example/id-theft-protection-terms-and-conditions"),
                ExternalDestination.PhoneCallClient(context.getString(R.string.insurance_phone)),
            ),
            opened,
        )
    }

    /** The WebView APK's dark-page setting, which Robolectric's WebView has not got (the page's darkening is left out). */
    @Implements(WebSettingsCompat::class)
    class NoWebViewDarkening {
        companion object {
            /**
             * Replaces setAlgorithmicDarkeningAllowed with a method that does nothing, whatever
             * settings or flag it is given.
             */
            @JvmStatic @Implementation
            fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) = Unit
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument androidx.webkit, which it does not do for
     * library classes unless asked, so the shadow above can take effect on WebSettingsCompat.
     */
    @Test
    @RobolectricConfig(shadows = [NoWebViewDarkening::class], instrumentedPackages = ["androidx.webkit"])
    fun theLicencesPageLoadsTheBundledLicenceFile() {
        show(LicenseViewModel(DefaultAnalyticsManager(emptySet()), navigator)) { LicenseScreen() }

        // The page loads a file URL that points into the app's assets.
        val url = shadowOf(webView()!!).lastLoadedUrl
        assertEquals("file:///android_asset/license.html", url)
        // Removing the asset prefix gives the asset path license.html, and the file is read to
        // make sure it really ships with the app.
        val page = context.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
        // The page has to list a known dependency, so an empty or unrelated file fails the test.
        assertTrue(page.contains("com.squareup.retrofit2:retrofit"))
    }
}
