/*
 * Stores seven packed long colors for a switch and serves them to SwitchColors callers. Three
 * getters return stored fields directly. The two state methods each pick one field by the active
 * flag, wrap it in M_2, and turn it into a state object with m1_2.g and the composer. Each of
 * these calls runs between composer.w, called with a fixed integer, and composer.K.
 */
package app.ui.theme;

import c0.m1_2;
import c0.o0_2;

import org.jetbrains.annotations.NotNull;

import u0.M_2;

public final class DefaultSwitchColors implements SwitchColors {
    public final long borderColor;
    public final long checkedThumbColor;
    public final long checkedTrackColor;
    public final long disabledThumbColor;
    public final long disabledTrackColor;
    public final long thumbColor;
    public final long trackColor;

    /**
     * The parameter order differs from the field declaration order, and SwitchDefaults passes its
     * values by position; since every parameter is a long, a swapped argument still compiles and
     * silently moves a color.
     */
    public DefaultSwitchColors(long checkedThumbColor, long checkedTrackColor, long thumbColor, long trackColor, long disabledThumbColor, long disabledTrackColor, long borderColor) {
        this.checkedThumbColor = checkedThumbColor;
        this.checkedTrackColor = checkedTrackColor;
        this.thumbColor = thumbColor;
        this.trackColor = trackColor;
        this.disabledThumbColor = disabledThumbColor;
        this.disabledTrackColor = disabledTrackColor;
        this.borderColor = borderColor;
    }

    @Override // app.ui.theme.SwitchColors
    public final long getCheckedThumbColor() {
        return this.checkedThumbColor;
    }

    @Override // app.ui.theme.SwitchColors
    public final long getCheckedTrackColor() {
        return this.thumbColor;
    }

    @Override // app.ui.theme.SwitchColors
    @NotNull
    public final o0_2 thumbColorState(boolean active, c0.k_2 composer) {
        // Each state method passes its own fixed integer to w before its work and calls K after
        // it, so the two calls must stay paired around the body.
        composer.w(2086863077);
        long color = active ? this.trackColor : this.disabledThumbColor;
        o0_2 state = m1_2.g(new M_2(color), composer);
        composer.K();
        return state;
    }

    @Override // app.ui.theme.SwitchColors
    public final long getTrackColor() {
        return this.checkedTrackColor;
    }

    @Override // app.ui.theme.SwitchColors
    @NotNull
    public final o0_2 trackColorState(boolean active, c0.k_2 composer) {
        composer.w(1684842916);
        long color = active ? this.disabledTrackColor : this.borderColor;
        o0_2 state = m1_2.g(new M_2(color), composer);
        composer.K();
        return state;
    }
}
