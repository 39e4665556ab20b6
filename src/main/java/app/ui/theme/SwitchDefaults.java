/*
 * Builds a DefaultSwitchColors for a composer, choosing for each slot either the given argument or
 * a color from the theme object that composer.C(R.A_2.a_5) returns, cast to R.z_2. The work runs
 * between composer.w and composer.K. For example, a defaultMask of 9 sets bits 1 and 8, so the
 * checked thumb and the track both come from i(), and the other slots keep their arguments.
 */
package app.ui.theme;

import org.jetbrains.annotations.NotNull;

import u0.M_2;

public final class SwitchDefaults {
    // Each set bit of defaultMask takes the theme color in place of the given one.
    @NotNull
    public static DefaultSwitchColors colors(long checkedThumbColor, long checkedTrackColor, long thumbColor, long trackColor, long disabledTrackColor, long borderColor, c0.k_2 composer, int defaultMask) {
        composer.w(-561826643);
        long checkedThumb = (defaultMask & 1) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).i() : checkedThumbColor;
        long checkedTrack = (defaultMask & 2) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).f() : checkedTrackColor;
        long thumb = (defaultMask & 4) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).d() : thumbColor;
        long track = (defaultMask & 8) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).i() : trackColor;
        // The disabled thumb always takes the constant M_2.h, whatever defaultMask holds, so bit
        // 16 changes nothing.
        long disabledThumb = M_2.h;
        long disabledTrack = (defaultMask & 32) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).f() : disabledTrackColor;
        long border = (defaultMask & 64) != 0 ? ((R.z_2) composer.C(R.A_2.a_5)).d() : borderColor;
        // The arguments follow the constructor's parameter order, which differs from the order of
        // this method's own parameters.
        DefaultSwitchColors defaultSwitchColors = new DefaultSwitchColors(checkedThumb, checkedTrack, thumb, track, disabledThumb, disabledTrack, border);
        composer.K();
        return defaultSwitchColors;
    }
}
