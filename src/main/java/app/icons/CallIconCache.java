package app.icons;

public final class CallIconCache {
    /**
     * Null until something assigns it, so readers must handle null.
     */
    public static y0.d_2 cachedIcon;
}
