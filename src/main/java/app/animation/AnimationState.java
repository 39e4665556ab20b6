package app.animation;

import org.jetbrains.annotations.NotNull;

public final class AnimationState {
    /**
     * This field is not final, so it can be swapped after construction.
     */
    public FlingBehavior flingBehavior;
    @NotNull
    public final Anchors anchors;
    @NotNull
    public final LayoutInfo layoutInfo;
    @NotNull
    public final c0.s0_2 offset$delegate;

    public AnimationState(Anchors anchors, LayoutInfo layoutInfo, float offset, FlingSpecImpl flingBehavior, int defaults) {
        // Bit 8 of defaults installs a decaying DefaultFlingSpec, and bit 4 resets offset to 0.
        if ((defaults & 8) != 0) {
            flingBehavior = new FlingSpecImpl(DefaultFlingSpec.INSTANCE, true);
        }

        if ((defaults & 4) != 0) {
            offset = 0;
        }

        this.anchors = anchors;
        this.layoutInfo = layoutInfo;
        this.offset$delegate = c0.A0_2.a(offset);
        this.flingBehavior = flingBehavior;
    }

    @NotNull
    public final LayoutInfo getLayoutInfo() {
        return this.layoutInfo;
    }
}
