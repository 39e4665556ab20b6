package app.animation;

import org.jetbrains.annotations.NotNull;

public interface FlingBehavior {
    /**
     * Builds the spec used to move from initial to target.
     */
    @NotNull
    B.I_2<j1.n_2> flingSpec(long initial, long target);

    boolean isMotionEnabled();
}
