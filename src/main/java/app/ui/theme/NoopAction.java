package app.ui.theme;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * A do-nothing DisposableEffectResult for any place that needs one but has no action to run.
 */
public final class NoopAction implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
