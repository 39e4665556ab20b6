/*
 * Downloads the card page over the file-loading OkHttp client on the default dispatcher, keeps
 * only the text between the body tags and pull-parses it as XML. Elements whose id attribute is
 * pan, expiry or cvv supply the card number, expiry and CVV, with the first two read through
 * CloakedCardHtmlParser. Download errors return their own throwable as a failure. Malformed XML
 * and missing or invalid fields both end in a SensitiveCloakedCardInfoParsingException failure.
 */
package app.android.cloaked.features.wallet.carddetail

import android.util.Xml
import app.android.cloaked.di.qualifiers.FileLoadingClient
import app.android.cloaked.domain.entities.cards.CloakedCardExpiry
import app.android.cloaked.domain.entities.cards.SensitiveCloakedCardInfo
import app.android.cloaked.filecache.downloadFile
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber
import java.io.ByteArrayInputStream
import javax.inject.Inject

/**
 * Implementation fetches an html file and parses it to a data object.
 * The html key elements are gathered by finding all elements with the given key id attribute. It returns a parsing failure if not found.
 */
class DefaultSensitiveCloakedCardInfoFetcher @Inject constructor(
	@FileLoadingClient private val okHttpClient: OkHttpClient,
	dispatcherProvider: DefaultCoroutineDispatcherProvider,
	private val cloakedCardHtmlParser: CloakedCardHtmlParser,
	) : SensitiveCloakedCardInfoFetcher {

	private val dispatchers: CoroutineDispatcherProvider = dispatcherProvider

	/**
	 * Downloads the provided sensitive info url and then attempts to parse the contents.
	 */
	override suspend fun fetchSensitiveCardInfo(cardUrl: String): Result<SensitiveCloakedCardInfo> {
		return withContext(dispatchers.getDefaultDispatcher()) {
			val charset = Charsets.UTF_8
			// Any download or read exception leaves withContext at once as a failure carrying that
			// throwable, so parsing never runs.
			val fileText: String = runCatching {
				val downloadFile = okHttpClient.downloadFile(cardUrl)
				downloadFile.bufferedSource.readString(charset)
			}.getOrElse { throwable ->
				return@withContext Result.failure(throwable)
			}

			// strip out before and after the important html body content
			val before = "<body>"
			val after = "</body>"
			// If either marker is absent, substringAfter or substringBefore returns the text
			// unchanged, so the whole page is parsed.
			val body = fileText.substringAfter(before).substringBefore(after)

			ByteArrayInputStream(body.toByteArray(charset)).use { inputStream ->
				try {
					val parser = Xml.newPullParser()
					parser.setInput(inputStream, charset.name())
					// nextTag moves onto the first start tag, the root element, whose children the
					// loop scans.
					parser.nextTag()

					var cardNumber = ""
					var dateExpiry: CloakedCardExpiry? = null
					var accountCvv = ""

					// The loop stops at the first END_TAG it meets, meant to be the root's close,
					// so each branch must consume its element through its own end tag; nextText
					// does so.
					while (parser.next() != XmlPullParser.END_TAG) {
						if (parser.eventType != XmlPullParser.START_TAG) {
							continue
						}
						if (parser.getAttributeValue(null, "id") == "pan") {
							cardNumber = cloakedCardHtmlParser.readText(parser)
						} else if (parser.getAttributeValue(null, "id") == "expiry") {
							dateExpiry = cloakedCardHtmlParser.parseExpiry(parser)
						} else if (parser.getAttributeValue(null, "id") == "cvv") {
							accountCvv = parser.nextText()
						} else {
							skipTag(parser)
						}
					}

					// Example: a 15-digit pan with a valid expiry and CVV still yields null, and
					// so a parsing failure.
					if (cardNumber.length == 16 && dateExpiry != null && accountCvv.isNotEmpty()) {
						SensitiveCloakedCardInfo(
							cardNumber = cardNumber,
							expiry = dateExpiry,
							cvv = accountCvv
						)
					} else {
						null
					}
				} catch (exception: XmlPullParserException) {
					// Malformed XML is logged and then handled like missing fields.
					Timber.e(exception, "Failed to parse cloaked card details XML")
					null
				}
			}?.let { result ->
				Result.success(result)
			}?: run {
				Result.failure(SensitiveCloakedCardInfoParsingException())
			}
		}
	}
}
