/*
 * Drives AuthenticationViewModel on Robolectric. The view model is built with default
 * collaborators, an AppsFlyerEventListener it shares with the test, and a code-exchange use case
 * created without running its constructor. Each test sets or waits on the view model's observable
 * values, then idles the main looper so that work posted there runs before the asserts. The first
 * test calls exitAuthenticationFlow on a page left open mid-flow. The second watches
 * isDeepLinkPending change once the listener's UTM container channel reports a success.
 */
package app.android.cloaked.features.login

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.appsflyer.UTMContainer
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.datasource.network.DefaultPKCEHandler
import app.android.cloaked.datasource.network.models.CloakAgent
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.settings.account.recoverykey.DefaultDownloadRecoveryKeyUseCase
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.network.Config
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The sign-in/sign-up web page over the welcome screen: leaving it closes it, and its wait for a
 * deep link ends on the empty UTM container MainActivity passes on when AppsFlyer finds no deep
 * link or no conversion.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class AuthenticationViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One listener instance is passed into the view model and kept here, so a container offered
     * below reaches the same channel the view model waits on.
     */
    private val appsFlyer = AppsFlyerEventListener()

    private val viewModel = run {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The code exchange is never reached here; its Realm stores and session start stay unbuilt.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance returns an object of the requested class without running any
        // constructor, so none of the use case's own dependencies have to be built.
        val codeExchange = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, AuthenticateUserWithCodeUseCase::class.java) as AuthenticateUserWithCodeUseCase
        // The lambdas passed to fake throw with the name they are handed, so any call these tests
        // make into those collaborators fails and shows which member was called. answering gives
        // isEmulator as false.
        AuthenticationViewModel(
            Config(DefaultDebugMenuPreferences(prefs, prefs)),
            DefaultPKCEHandler(),
            codeExchange,
            AppNavigator(),
            DefaultFirebaseTokenManager(),
            DefaultDownloadRecoveryKeyUseCase(fake { name, _ -> error(name) }, DefaultUserSecretsPreferences(context), encryptorProvider()),
            CloakAgent("35", "Pixel"),
            DefaultAnalyticsManager(emptySet()),
            fake { name, _ -> error(name) },
            answering("isEmulator" to false),
            appsFlyer,
        )
    }

    /**
     * Robolectric's main looper holds posted work until it is idled. Every assert follows a call
     * to this so that the view model's posted updates have landed.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun exitClosesThePageAndForgetsTheFlowInProgress() {
        viewModel.authenticationPage.value = AuthenticationPage.SignUp
        viewModel.isAuthInProgress.value = true

        viewModel.exitAuthenticationFlow()
        // The page and progress flags are read only after idling, because exitAuthenticationFlow's
        // reset may be posted to the main thread.
        idle()

        assertNull(viewModel.authenticationPage.value)
        assertFalse(viewModel.isAuthInProgress.value)
    }

    @Test
    fun noDeepLinkEndsTheWait() {
        idle()
        // After the first idle the view model has started but no UTM container has arrived, so it
        // is still waiting for a deep link.
        assertTrue(viewModel.isDeepLinkPending.value)

        // An empty container arrives as a success rather than a failure. Receiving it must still
        // end the wait; otherwise the flag would stay true until some later container arrived.
        appsFlyer.utmContainers.offerSucceeded(UTMContainer.EMPTY)
        idle()

        assertFalse(viewModel.isDeepLinkPending.value)
    }
}
