package app.animation;

import org.jetbrains.annotations.NotNull;

/**
 * Passes each of the four intrinsic size queries straight to the measurable and ignores scope.
 */
public abstract class IntrinsicSizeModifier extends androidx.compose.ui.e_2.c_2 implements J0.w_2 {
    @Override
    public final int l(@NotNull H0.q_2 scope, @NotNull H0.p_2 measurable, int size) {
        return measurable.P(size);
    }

    @Override
    public final int p(@NotNull H0.q_2 scope, @NotNull H0.p_2 measurable, int size) {
        return measurable.j(size);
    }

    @Override
    public final int s(@NotNull H0.q_2 scope, @NotNull H0.p_2 measurable, int size) {
        return measurable.I(size);
    }

    @Override
    public final int x(@NotNull H0.q_2 scope, @NotNull H0.p_2 measurable, int size) {
        return measurable.R(size);
    }
}
