package app.animation;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FlingSpecImpl implements FlingBehavior {
    @NotNull
    public final Function2<j1.n_2, j1.n_2, B.I_2<j1.n_2>> spec;
    public final boolean shouldDecay;

    public FlingSpecImpl(@NotNull Function2 spec, boolean shouldDecay) {
        super();
        this.shouldDecay = shouldDecay;
        this.spec = spec;
    }

    @Override
    public final boolean isMotionEnabled() {
        // Reports the shouldDecay flag given at construction.
        return this.shouldDecay;
    }

    @Override
    @NotNull
    public final B.I_2<j1.n_2> flingSpec(long initial, long target) {
        // Boxes both longs before calling spec, so a fresh spec is built on every call.
        return this.spec.invoke(new j1.n_2(initial), new j1.n_2(target));
    }
}
