/*
 * Answers PropertyTypeReader's get with the delete-card view model's fully qualified class name,
 * as a String rather than a Class object.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete;

import inject.PropertyTypeReader;

public final class DeleteCloakedCardViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.carddetail.settings.delete.DeleteCloakedCardViewModel";
  }

  /**
   * Holds one shared instance, which the JVM builds only when InstanceHolder itself is first
   * initialized.
   */
  public static final class InstanceHolder {
    private static final DeleteCloakedCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteCloakedCardViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
