/*
 * Holds one shared ImageVector in a mutable static field, null until assigned.
 */
package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class CallIconCache {
    public static ImageVector cachedIcon;
}
