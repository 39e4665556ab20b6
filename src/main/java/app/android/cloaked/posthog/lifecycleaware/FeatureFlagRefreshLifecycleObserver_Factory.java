/*
 * Implements b_2 through a single get() override declared to return Object.
 */
package app.android.cloaked.posthog.lifecycleaware;

import xb.b_2;

public final class FeatureFlagRefreshLifecycleObserver_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
