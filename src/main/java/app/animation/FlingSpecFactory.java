package app.animation;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FlingSpecFactory<S> extends B.p0_2.b_2<S> {
    static LayoutInfo defaultAnimateSpec(FlingSpecFactory factory, int direction, B.B0_2 spec, int defaults) {
        B.I_2 animationSpec = spec;
        // Bit 2 of defaults swaps spec for B.m_2.c built with a size of (1, 1). The offset is
        // always DefaultLayoutOffset.
        if ((defaults & 2) != 0) {
            int unusedConstant = j1.l_2.c;
            Map unusedMap = B.S0_2.a;
            long size = B.o_2.b(1, 1);
            animationSpec = B.m_2.c(0.0F, new j1.l_2(size), 3);
        }
        return factory.animateSpec(direction, animationSpec, DefaultLayoutOffset.INSTANCE);
    }

    static Anchors defaultDecay(FlingSpecFactory factory, int direction, B.B0_2 spec, int defaults) {
        B.I_2 animationSpec = spec;
        // Uses the same defaulting as defaultAnimateSpec, but goes to decaySpec with
        // DefaultAnchorOffset.
        if ((defaults & 2) != 0) {
            int unusedConstant = j1.l_2.c;
            Map unusedMap = B.S0_2.a;
            long size = B.o_2.b(1, 1);
            animationSpec = B.m_2.c(0.0F, new j1.l_2(size), 3);
        }
        return factory.decaySpec(direction, animationSpec, DefaultAnchorOffset.INSTANCE);
    }

    @NotNull
    AnimationState withSpec(@NotNull AnimationState state, FlingSpecImpl sizeSpec);

    @NotNull
    ValueHolder animateSpec(int direction, @NotNull B.I_2 spec, @NotNull Function1 offset);

    @NotNull
    AnchorsImpl decaySpec(int direction, @NotNull B.I_2 spec, @NotNull Function1 offset);

    @gc.b_2
    final class Direction {
        /**
         * Directions are compared as plain ints.
         */
        public static final boolean areEqual(int first, int second) {
            return first == second;
        }
    }
}
