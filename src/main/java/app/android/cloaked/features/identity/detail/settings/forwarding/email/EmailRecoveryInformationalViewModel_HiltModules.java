/*
 * Container of two memberless nested classes; the outer class, BindsModule and KeyModule all have
 * private constructors, blocking outside instantiation.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email;

public final class EmailRecoveryInformationalViewModel_HiltModules {
  private EmailRecoveryInformationalViewModel_HiltModules() {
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
