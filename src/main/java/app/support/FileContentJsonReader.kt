/*
 * Parses a JSON object into a file payload and, as a media event, reports a timeout playback error
 * to each listener. The companion maps counter codes to short names and holds small helpers for
 * parcels and parameter checks.
 */
package app.support

import android.os.Parcel
import android.util.Base64
import android.util.JsonReader
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import app.android.cloaked.datasource.network.base.RequestError
import components.ComponentRegistry
import enums.IntEnums
import kotlin.jvm.internal.Intrinsics
import mediautil.ListenerSet
import player.Player
import report.FilePayload
import reportjson.ReportJsonTransform
import java.io.IOException

class FileContentJsonReader : ListenerSet.Event<Player.Listener>, ComponentRegistry.Entry,
    ReportJsonTransform.JsonObjectParser<FilePayload> {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): FilePayload {
        // Unknown names are skipped, and a repeated name keeps its last value.
        reader.beginObject()
        var filename: String? = null
        var contents: ByteArray? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "filename" -> {
                    filename = reader.nextString()
                    if (filename == null) {
                        throw NullPointerException("Null filename")
                    }
                }
                "contents" -> {
                    // Contents are Base64 without line breaks; bad input makes decode throw
                    // IllegalArgumentException.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    if (contents == null) {
                        throw NullPointerException("Null contents")
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Missing names build up into one message: an object with only "filename" throws "Missing
        // required properties: contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null) {
            missing += " contents"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return FilePayload(filename, contents)
    }

    override fun invoke(listener: Player.Listener) {
        // Each listener gets a fresh error built from a timeout exception.
        listener.onPlayerError(ExoPlaybackException.b(ExoTimeoutException(1), 1003))
    }

    companion object {
        /**
         * Returns the six codes from the shared enum table, matching the cases in counterNameOf.
         */
        @JvmStatic
        fun _values(): IntArray = IntEnums.values(6)

        @JvmStatic
        fun counterName(value: Int): String = counterNameOf(value)

        @JvmStatic
        fun counterNameOf(value: Int): String = when (value) {
            1 -> "_fstec"
            2 -> "_fsntc"
            3 -> "_tsns"
            4 -> "_fr_tot"
            5 -> "_fr_slo"
            6 -> "_fr_fzn"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun iterateWithSize(list: List<*>, parcel: Parcel): Iterator<*> {
            // The size is written before any element, so the caller must write exactly that many
            // elements from the iterator to keep the parcel readable.
            parcel.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        fun reportError(companion: RequestError.Companion, error: Throwable?, paramName: String, cause: Throwable) {
            // Throws, naming paramName, when error is null, before the companion sees cause.
            Intrinsics.checkNotNullParameter(error, paramName)
            companion.from(cause)
        }
    }
}
