package app.animation;

import org.jetbrains.annotations.NotNull;

public final class StateWrapper implements AnimatedComposableScope, StateScope {
    /**
     * Implements both scope types while holding another StateScope.
     */
    public final StateScope delegate;

    public StateWrapper(@NotNull StateScope delegate) {
        super();
        this.delegate = delegate;
    }
}
