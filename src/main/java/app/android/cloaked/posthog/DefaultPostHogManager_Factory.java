/*
 * Final class implementing b_2, with get() returning Object as its only method.
 */
package app.android.cloaked.posthog;

import xb.b_2;

public final class DefaultPostHogManager_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
