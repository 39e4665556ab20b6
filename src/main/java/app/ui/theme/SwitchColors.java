/*
 * Contract for switch colors: three getters return packed long colors, and two methods take an
 * active flag and a Composer and return State<Color>.
 */
package app.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;

public interface SwitchColors {
    long getCheckedThumbColor();

    long getCheckedTrackColor();

    @NotNull
    State<Color> thumbColorState(boolean active, Composer composer);

    long getTrackColor();

    @NotNull
    State<Color> trackColorState(boolean active, Composer composer);
}
