/*
 * Answers PropertyTypeReader's get with the edit-note view model's fully qualified class name, as
 * a String rather than a Class object.
 */
package app.android.cloaked.features.wallet.carddetail.settings.note;

import inject.PropertyTypeReader;

public final class EditCloakedCardNoteViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.carddetail.settings.note.EditCloakedCardNoteViewModel";
  }

  /**
   * Holds one shared instance, which the JVM builds only when InstanceHolder itself is first
   * initialized.
   */
  public static final class InstanceHolder {
    private static final EditCloakedCardNoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditCloakedCardNoteViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
