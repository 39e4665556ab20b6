/*
 * Each test queues one HTML page on a local MockWebServer and fetches it with a real OkHttpClient.
 * CloakedCardHtmlParser turns the page into sensitive card info, and the test inspects the
 * returned Result.
 */
package app.android.cloaked.features.wallet.carddetail

import android.app.Application
import app.android.cloaked.domain.entities.cards.CloakedCardExpiry
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card details page, downloaded from a MockWebServer and read into the card's number, expiry
 * and CVV.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultSensitiveCloakedCardInfoFetcherTest {
    /**
     * Started at construction. JUnit builds a new instance for each test, so each test gets its
     * own server, which tearDown shuts.
     */
    private val server = MockWebServer().apply { start() }

    private val fetcher = DefaultSensitiveCloakedCardInfoFetcher(
        OkHttpClient(),
        DefaultCoroutineDispatcherProvider(),
        CloakedCardHtmlParser()
    )

    /**
     * The paragraph between the spans shows that values are picked by span id, not by position.
     */
    private fun fetch(pan: String) = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                "<html><head><title>card</title></head><body><div>" +
                    "<span id=\"pan\">$pan</span><p class=\"note\"><b>Card</b></p>" +
                    "<span id=\"expiry\">12/27</span><span id=\"cvv\">123</span>" +
                    "</div></body></html>"
            )
        )
        fetcher.fetchSensitiveCardInfo(server.url("/card").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun readsNumberExpiryAndCvvFromThePageBody() {
        val info = fetch("4111111111111111").getOrThrow()

        assertEquals("4111111111111111", info.cardNumber)
        // "12/27" splits into month "12" and year "27".
        assertEquals(CloakedCardExpiry("12", "27"), info.expiry)
        assertEquals("123", info.cvv)
    }

    @Test
    fun aCardNumberShorterThanSixteenDigitsIsAParsingFailure() {
        // Fifteen digits. The failure comes back inside the Result and is not thrown.
        val result = fetch("411111111111111")

        assertTrue(result.exceptionOrNull() is SensitiveCloakedCardInfoParsingException)
    }
}
