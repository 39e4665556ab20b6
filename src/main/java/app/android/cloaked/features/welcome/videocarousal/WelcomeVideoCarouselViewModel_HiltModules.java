/*
 * Holds two nested classes, abstract BindsModule and final KeyModule; every constructor here is
 * private, so no outside code can instantiate any of them.
 */
package app.android.cloaked.features.welcome.videocarousal;

public final class WelcomeVideoCarouselViewModel_HiltModules {
  private WelcomeVideoCarouselViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
