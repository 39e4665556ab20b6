/*
 * Declares only private constructors: the outer class, its abstract BindsModule and its final
 * KeyModule carry no other members, so none can be instantiated from outside.
 */
package app.android.cloaked.features.activity.init.info.phone;

public final class VerifiedPhonesInformationalViewModel_HiltModules {
  private VerifiedPhonesInformationalViewModel_HiltModules() {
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
