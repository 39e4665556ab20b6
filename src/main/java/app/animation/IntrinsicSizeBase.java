package app.animation;

import org.jetbrains.annotations.NotNull;

/**
 * Has the same four pass-through overrides as IntrinsicSizeModifier, without its superclass.
 */
public abstract class IntrinsicSizeBase implements H0.C_2 {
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
