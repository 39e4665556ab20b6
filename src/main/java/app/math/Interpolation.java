/*
 * Float helpers for linear interpolation, and for remapping a value from one range onto another
 * with clamping.
 */
package app.math;

public final class Interpolation {
    /**
     * For example, start 10, stop 20, from 0, to 4 and value 1 give fraction 0.25 and result 12.5;
     * value 8 clamps to 1 and gives 20; from equal to to always gives start.
     */
    public static float remapLerp(float start, float stop, float from, float to, float value) {
        return lerp(start, stop, Math.max(0.0f, Math.min(1.0f, from == to ? 0.0f : (value - from) / (to - from))));
    }

    public static float lerp(float start, float stop, float fraction) {
        return (stop - start) * fraction + start;
    }
}
