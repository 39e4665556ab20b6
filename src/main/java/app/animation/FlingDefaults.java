package app.animation;

import android.view.ViewConfiguration;

import org.jetbrains.annotations.NotNull;

public final class FlingDefaults {
    public static final float scrollFriction;

    @NotNull
    public static final B.z_2 rememberFlingDecay(c0.k_2 composer) {
        composer.w(904445851);
        j1.d_2 density = (j1.d_2) composer.C(K0.e0_2.e_4);
        Float densityValue = density.getDensity();
        composer.w(1157296644);
        boolean changed = composer.L(densityValue);
        Object group = composer.x();
        // A new decay is built only when density changes or nothing is cached yet, so it follows
        // density updates.
        if (changed || group == c0.k_2.a_2.a) {
            SplineFlingDecay decay = new SplineFlingDecay(density);
            group = new B.A_2<>(decay);
            composer.p(group);
        }
        composer.K();
        B.z_2 result = (B.z_2) group;
        composer.K();
        return result;
    }

    static {
        // Read once at class load, so later changes on the platform side are not seen.
        scrollFriction = ViewConfiguration.getScrollFriction();
    }
}
