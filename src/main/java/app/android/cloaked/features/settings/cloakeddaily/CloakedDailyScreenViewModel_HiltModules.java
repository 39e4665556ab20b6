/*
 * Groups empty BindsModule and KeyModule under a non-instantiable outer class; all three
 * constructors are private.
 */
package app.android.cloaked.features.settings.cloakeddaily;

public final class CloakedDailyScreenViewModel_HiltModules {
  private CloakedDailyScreenViewModel_HiltModules() {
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
