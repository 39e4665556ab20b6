/*
 * Implements b_2 so get returns the checklist-section view model's fully qualified name as a
 * constant string, with no fields involved.
 */
package app.android.cloaked.features.settings.checklist.detail;

import xb.b_2;

public final class GetStartedChecklistSectionViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.checklist.detail.GetStartedChecklistSectionViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, on first initialization of InstanceHolder.
      new GetStartedChecklistSectionViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
