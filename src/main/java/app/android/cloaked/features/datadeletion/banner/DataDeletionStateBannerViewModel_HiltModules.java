/*
 * Holds two nested classes, BindsModule and KeyModule, each declaring no members and only a
 * private constructor.
 */
package app.android.cloaked.features.datadeletion.banner;

public final class DataDeletionStateBannerViewModel_HiltModules {
  private DataDeletionStateBannerViewModel_HiltModules() {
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
