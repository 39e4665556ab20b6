/*
 * Groups an empty abstract BindsModule and an empty final KeyModule; all constructors are private,
 * so outside code cannot create them.
 */
package app.android.cloaked.features.datadeletion.removal;

public final class DataDeletionRemovalViewModel_HiltModules {
  private DataDeletionRemovalViewModel_HiltModules() {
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
