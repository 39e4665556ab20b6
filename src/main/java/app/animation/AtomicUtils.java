package app.animation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUtils {
    /**
     * Same as ProviderFactory.layoutSpec, but for c0.k_2 composers.
     */
    public static String layoutSpec(androidx.compose.ui.e_2.a_2 modifier, float size, c0.k_2 composer, int resourceId, c0.k_2 resourceComposer) {
        G.I0_2.a(androidx.compose.foundation.layout.i_2.f(modifier, size), composer);
        return O0.e_2.a(resourceId, resourceComposer);
    }

    public static String appendBooleanChar(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static y0.e_2 linePath(float startX, float startY, float endX, float endY) {
        // Builds a new path with h at the start point and f at the end point.
        y0.e_2 path = new y0.e_2();
        path.h(startX, startY);
        path.f(endX, endY);
        return path;
    }

    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object owner, Gd.B_2 expected, Gd.B_2 update) {
        // Retries the CAS only while the field still holds expected, compared by reference. It
        // returns false once another thread has changed it.
        do {
            if (updater.compareAndSet(owner, expected, update)) {
                return true;
            }
        } while (updater.get(owner) == expected);
        return false;
    }
}
