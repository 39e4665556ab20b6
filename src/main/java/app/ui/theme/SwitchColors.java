package app.ui.theme;

import c0.o0_2;

import org.jetbrains.annotations.NotNull;

/**
 * The state methods need a composer from the caller, while the getters return plain color longs.
 */
public interface SwitchColors {
    long getCheckedThumbColor();

    long getCheckedTrackColor();

    @NotNull
    o0_2 thumbColorState(boolean active, c0.k_2 composer);

    long getTrackColor();

    @NotNull
    o0_2 trackColorState(boolean active, c0.k_2 composer);
}
