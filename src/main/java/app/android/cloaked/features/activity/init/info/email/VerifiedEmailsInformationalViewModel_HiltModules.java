/*
 * Declares only private constructors: the outer class, abstract BindsModule and final KeyModule
 * have no other members, so none of them can be instantiated from outside.
 */
package app.android.cloaked.features.activity.init.info.email;

public final class VerifiedEmailsInformationalViewModel_HiltModules {
  private VerifiedEmailsInformationalViewModel_HiltModules() {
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
