package app.android.cloaked.features.common.notes;

import xb.b_2;

public final class EditNoteViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.common.notes.EditNoteViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized.
      new EditNoteViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
