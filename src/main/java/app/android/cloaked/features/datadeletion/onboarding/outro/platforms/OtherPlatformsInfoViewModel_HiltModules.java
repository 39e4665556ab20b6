/*
 * Groups an empty abstract BindsModule and an empty final KeyModule; all three constructors are
 * private, so no outside code can create any of them.
 */
package app.android.cloaked.features.datadeletion.onboarding.outro.platforms;

public final class OtherPlatformsInfoViewModel_HiltModules {
  private OtherPlatformsInfoViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
