/*
 * Holds two nested classes, BindsModule and KeyModule, each declaring no members and only a
 * private constructor.
 */
package app.android.cloaked.features.contacts.details.unblock;

public final class UnblockConfirmationViewModel_HiltModules {
  private UnblockConfirmationViewModel_HiltModules() {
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
