/*
 * Writes the string held in a shared reference to a new text file in the app's files directory,
 * named after the current local time.
 */
package app.android.cloaked.features.autofill.service.debug

import android.content.Context
import app.android.cloaked.common.formatDateTime
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

// Writes the dumped structure to a timestamped text file in the app's files directory
internal class DumpStructureAction(private val content: Ref.ObjectRef<String>, private val context: Context)
{
    suspend operator fun invoke()
    {
        // Throws IllegalStateException if nothing was stored in the reference before invoking.
        val string = checkNotNull(content.element)

        val now = LocalDateTime.now()
        val formattedDate = now.formatDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") + ".txt"

        // A failed write is logged as a warning and is not rethrown.
        try
        {
            val writer = FileWriter(File(context.filesDir, formattedDate))
            writer.write(string)
            writer.close()
        }
        catch (e: IOException) { Timber.w(e) }
    }
}
