/*
 * Checks copyStreamToUri byte for byte. Robolectric's shadow content resolver maps a Downloads
 * content URI to an in-memory stream, so whatever is written to that URI can be read back.
 */
package app.android.cloaked.utils.ui.ext

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The copy that writes an unpacked download to its Downloads entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileHelpersTest {

    @Test
    fun aCopiedStreamKeepsItsLineBreaks() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val uri = Uri.parse("content://media/external/downloads/7")
        val written = ByteArrayOutputStream()
        // The input mixes CRLF and LF endings, and the assertion requires both to arrive
        // unchanged.
        shadowOf(context.contentResolver).registerOutputStream(uri, written)

        copyStreamToUri(context, uri, "a\r\nb\nc".byteInputStream())

        assertEquals("a\r\nb\nc", written.toString())
    }
}
