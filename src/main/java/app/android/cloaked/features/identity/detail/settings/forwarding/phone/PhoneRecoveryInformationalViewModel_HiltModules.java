/*
 * Holds two nested classes without members; private constructors on all three keep them from being
 * instantiated outside.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone;

public final class PhoneRecoveryInformationalViewModel_HiltModules {
  private PhoneRecoveryInformationalViewModel_HiltModules() {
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
