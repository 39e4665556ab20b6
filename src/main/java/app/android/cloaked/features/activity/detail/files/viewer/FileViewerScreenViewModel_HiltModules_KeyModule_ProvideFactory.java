/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * FileViewerScreenViewModel as a string literal. Because Java interns literals, every call returns
 * the same String object.
 */
package app.android.cloaked.features.activity.detail.files.viewer;

import provider.PropertyTypeReader;

public final class FileViewerScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.detail.files.viewer.FileViewerScreenViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, not when the enclosing factory class
     * loads.
     */
    private static final FileViewerScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileViewerScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
