package app.animation;

import c0.A1_2;
import c0.m1_2;

import org.jetbrains.annotations.NotNull;

public final class StateOwner implements StateScope {
    @NotNull
    public final c0.v0_2 state;

    public StateOwner() {
        // Starts out holding j1.n_2 of 0.
        this.state = m1_2.f(new j1.n_2(0L), A1_2.a);
    }
}
