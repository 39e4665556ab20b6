/*
 * Groups a DRM factory that logs and falls back when the framework DRM cannot be built, a
 * corner-size operator that turns absolute sizes into clamped ones, and companion helpers. The
 * helpers look up Realm property names, append four strings, restart a path, and clear an atomic
 * array slot with a compare-and-set loop.
 */
package app.support

import android.media.UnsupportedSchemeException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.drm.e_2
import androidx.media3.exoplayer.drm.g_2
import androidx.media3.exoplayer.drm.h_2
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.schema.ClassMetadata
import mediautil.MediaLog
import shape.AbsoluteCornerSize
import shape.ClampedCornerSize
import shape.CornerSize
import shape.ShapeModel
import slots.SlotEntry
import vector.PathBuilder
import java.util.UUID
import java.util.concurrent.atomic.AtomicReferenceArray

class PrimaryKeyNames : ShapeModel.CornerSizeOperator, g_2.c_2 {

    // Falls back to a placeholder DRM when the framework one cannot be created.
    override fun b(uuid: UUID?): g_2 {
        try {
            return h_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            UnsupportedDrmException(e)
        } catch (e: Exception) {
            UnsupportedDrmException(e)
        }
        // Reached after either catch, so both unsupported schemes and other errors are logged
        // before the fallback.
        MediaLog.error("FrameworkMediaDrm", """Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.""")
        return e_2()
    }

    /**
     * An absolute size becomes a clamped size of the same value; other sizes and null come back
     * unchanged.
     */
    override fun wrapWithOverride(cornerSize: CornerSize?): CornerSize? {
        if (cornerSize is AbsoluteCornerSize) {
            return ClampedCornerSize(cornerSize.size)
        }
        return cornerSize
    }

    companion object {
        @JvmStatic
        fun propertyName(key: PropertyKey, metadata: ClassMetadata): String {
            // Throws NullPointerException when the metadata has no property for the key.
            return metadata.get(key)!!.name
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            // A null string adds the text "null", so callers must filter nulls first.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        @JvmStatic
        fun restartPath(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
            // The current subpath is closed first, then a new one begins at (x, y) and runs to
            // (x+dx, y+dy).
            builder.close()
            builder.moveTo(x, y)
            builder.relativeLineTo(dx, dy)
        }

        // Retries while the slot still holds the expected entry.
        @JvmStatic
        fun clearSlot(array: AtomicReferenceArray<SlotEntry?>, index: Int, expected: SlotEntry?): Boolean {
            // Returns true once the slot is cleared; it stops with false as soon as the slot holds
            // something other than expected, since another thread has changed it.
            do {
                if (array.compareAndSet(index, expected, null)) {
                    return true
                }
            } while (array.get(index) === expected)
            return false
        }
    }
}
