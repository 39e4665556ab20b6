/*
 * Mutable holder of display settings: boolean switches for interaction and visibility, a Td.c_2
 * layout, title and label strings, and a SettingsStyle. No constructor sets the @NotNull fields,
 * so they stay null until they are assigned.
 */
package app.settings;

import org.jetbrains.annotations.NotNull;

public final class SettingsState {
    public boolean allowPan;
    public boolean allowRotate;
    public boolean allowScroll;
    public boolean allowZoom;
    public boolean animate;
    public boolean clipped;
    public boolean focusable;
    public boolean interactive;

    @NotNull
    public Td.c_2 layout;
    public boolean showAxes;
    public boolean showGrid;
    public boolean showLegend;
    public boolean showTitle;

    @NotNull
    public String title;

    @NotNull
    public String label;

    @NotNull
    public SettingsStyle style;
}
