/*
 * Both tests run the helpers against Robolectric's shadow content resolver, which serves a
 * registered in-memory stream to whatever opens that content URI. Each test registers its stream
 * first, then calls the helper, then checks what was written or produced.
 */
package app.android.cloaked.utils.ui.ext

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The copy that writes an unpacked download to its Downloads entry, and a large picked photo's compression. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileHelpersTest {

    @Test
    fun aCopiedStreamKeepsItsLineBreaks() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val uri = Uri.parse("content://media/external/downloads/7")
        val written = ByteArrayOutputStream()
        // The buffer must be registered before the copy opens the URI for writing, or the written
        // bytes are not captured here.
        shadowOf(context.contentResolver).registerOutputStream(uri, written)

        // The input mixes CRLF and LF line endings, so an exact match shows the bytes pass through
        // with no newline translation.
        copyStreamToUri(context, uri, "a\r\nb\nc".byteInputStream())

        assertEquals("a\r\nb\nc", written.toString())
    }

    // Legacy graphics: the native BitmapFactory.decodeFile, which Compressor uses, fails on this JDK.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aCompressedPhotoIsHalvedNotShrunkToAThumbnail() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val uri = Uri.parse("content://media/external/images/media/9")
        val photo = ByteArrayOutputStream()
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo)
        shadowOf(context.contentResolver).registerInputStream(uri, photo.toByteArray().inputStream())

        // For this 3000x2000 input, the expected result is 1500x1000, exactly half of each side.
        val compressed = compressImageFile(context, BasicFileInfo("photo.jpg", "image/jpeg", uri, 4_000_000L))

        // A bounds-only decode reads the output's width and height without allocating its pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(compressed.path, bounds)
        assertEquals("1500x1000", "${bounds.outWidth}x${bounds.outHeight}")
    }
}
