package app.ui.theme;

import c0.L_2;

/**
 * A do-nothing L_2 for any place that needs one but has no action to run.
 */
public final class NoopAction implements L_2 {
    @Override
    public final void a() {
    }
}
