/*
 * Holds nothing but private constructors, and neither its abstract BindsModule nor its final
 * KeyModule declares other members, so none of the three can be instantiated from outside this
 * class.
 */
package app.android.cloaked.features.activity.detail.files.viewer;

public final class FileViewerScreenViewModel_HiltModules {
  private FileViewerScreenViewModel_HiltModules() {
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
