/*
 * Reads text values from an XmlPullParser that stands on an element of the card details page.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.CloakedCardExpiry
import org.xmlpull.v1.XmlPullParser
import javax.inject.Inject

/**
 * Reads the values of the card details page's elements, one element at a time.
 */
class CloakedCardHtmlParser @Inject constructor() {

    /**
     * The text of the element the parser stands on; leaves the parser on its end tag.
     */
    fun readText(parser: XmlPullParser): String = parser.nextText().trim()

    /**
     * The expiry element's text, month and year around a slash ("MM/YY"); null when it has no
     * such form.
     */
    fun parseExpiry(parser: XmlPullParser): CloakedCardExpiry? {
        // readText needs the parser on a start tag, because XmlPullParser.nextText throws
        // otherwise.
        val parts = readText(parser).split("/")
        // "12/27" gives month 12 and year 27. "12/" and "1/2/3" give null. Spaces around either
        // part are trimmed.
        if (parts.size != 2 || parts.any { it.isBlank() }) return null
        return CloakedCardExpiry(month = parts[0].trim(), year = parts[1].trim())
    }
}

/**
 * Skips the element the parser stands on, with everything nested in it.
 */
internal fun skipTag(parser: XmlPullParser) {
    // The parser must stand on a START_TAG. depth counts the open elements, so the loop stops on
    // the matching end tag; for <a><b/></a> it goes 1, 2, 1, 0.
    var depth = 1
    while (depth != 0) {
        when (parser.next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
        }
    }
}
