package app.android.cloaked.subscriptions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevenueCatProbeTest {
    @Test
    fun probe() {
        val manager = RevenueCatSubscriptionManager(ApplicationProvider.getApplicationContext<Application>())
        runBlocking {
            val r1 = runCatching { manager.logIn("user-1") }
            println("PROBE logIn: $r1")
            val r2 = runCatching { kotlinx.coroutines.withTimeout(5000) { manager.hasActiveSubscription() } }
            println("PROBE canPay: $r2")
            val r3 = runCatching { kotlinx.coroutines.withTimeout(5000) { manager.fetchPackages() } }
            println("PROBE fetch: $r3")
        }
    }
}
