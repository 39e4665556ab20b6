package app.animation;

import c0.x1_2;

import org.jetbrains.annotations.NotNull;

public final class ColorAnimationState {
    @NotNull
    public static final B.i0_2<u0.M_2> DefaultSpec = B.m_2.c(0.0F, null, 7);

    @NotNull
    public static final x1_2 animateColorAsState(long colors, B.I_2 spec, String label, c0.k_2 composer, int changed, int defaults) {
        composer.w(-451899108);
        // Bits 2 and 4 of defaults switch to DefaultSpec and to the label "ColorAnimation" instead
        // of the passed arguments.
        B.I_2 animationSpec = (defaults & 2) != 0 ? DefaultSpec : spec;
        String resolvedLabel = (defaults & 4) != 0 ? "ColorAnimation" : label;
        v0.c_2 colorSpace = u0.M_2.f(colors);
        composer.w(1157296644);
        boolean spaceChanged = composer.L(colorSpace);
        Object cached = composer.x();
        // The converter is rebuilt only when the color space changes or nothing is cached yet.
        // Otherwise the cached one is reused.
        if (spaceChanged || cached == c0.k_2.a_2.a) {
            cached = (B.C0_2) ColorConverters.converterForColorSpace.invoke(u0.M_2.f(colors));
            composer.p(cached);
        }
        composer.K();
        B.C0_2 converter = (B.C0_2) cached;
        x1_2 composeState = B.g_2.c(new u0.M_2(colors), converter, animationSpec, null, resolvedLabel, null, composer, 0x240 | changed << 6 & 0xe000, 8);
        composer.K();
        return composeState;
    }
}
