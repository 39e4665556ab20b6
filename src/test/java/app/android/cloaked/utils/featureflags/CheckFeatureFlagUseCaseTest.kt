/*
 * Runs the real DefaultPostHogManager against a MockWebServer acting as the PostHog host, then
 * asks CheckFeatureFlagUseCase whether the TOTP MFA feature is available. Every request gets the
 * same flags body, in which only cloaked-auth-mfa-totp is on. The test reloads flags itself and
 * waits on a latch for the callback before it builds the use case. The use case takes the manager
 * in both of its PostHog slots, plus a profile repository whose getUserProfile answers null.
 */
package app.android.cloaked.utils.featureflags

import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.posthog.DefaultPostHogManager
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import com.posthog.PostHog
import com.posthog.android.PostHogAndroidConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Features switched on remotely are read from their PostHog flags. */
@RunWith(RobolectricTestRunner::class)
class CheckFeatureFlagUseCaseTest {

    @Test
    fun totpMultiFactorAuthenticationFollowsItsPostHogFlag() {
        MockWebServer().use { server ->
            // The flags the PostHog server gives this user: only the TOTP one is on.
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody("""{"featureFlags":{"cloaked-auth-mfa-totp":true},"featureFlagPayloads":{}}""")
            }
            // The host is the server URL without its trailing slash. Preloading is off, so the
            // reload below is the flag fetch the test waits for.
            val config = PostHogAndroidConfig("test-key", server.url("/").toString().removeSuffix("/"))
                .apply { preloadFeatureFlags = false }
            val postHogManager = DefaultPostHogManager(config, DefaultDateTimeProvider(), DefaultCoroutineDispatcherProvider())
            postHogManager.setup(ApplicationProvider.getApplicationContext())
            try {
                val loaded = CountDownLatch(1)
                postHogManager.reloadFeatureFlags { loaded.countDown() }
                // Waits at most ten seconds. A false result means the callback never ran, and the
                // test fails.
                assertTrue(loaded.await(10, TimeUnit.SECONDS))

                val useCase = CheckFeatureFlagUseCase(
                    answering<UserProfileRepository>("getUserProfile" to null),
                    postHogManager,
                    postHogManager,
                )

                assertTrue(runBlocking { useCase.isFeatureAvailable(FeatureFlag.MfaTotp) })
            } finally {
                // Runs in finally, so PostHog's shared instance is closed whether or not the
                // assertions pass.
                PostHog.close()
            }
        }
    }
}
