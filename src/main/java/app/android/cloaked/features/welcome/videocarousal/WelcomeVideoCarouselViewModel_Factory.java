/*
 * Implements b_2 through a single get() override declared to return Object.
 */
package app.android.cloaked.features.welcome.videocarousal;

import xb.b_2;

public final class WelcomeVideoCarouselViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
