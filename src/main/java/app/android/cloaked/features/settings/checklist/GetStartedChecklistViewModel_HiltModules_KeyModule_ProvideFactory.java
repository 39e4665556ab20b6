/*
 * Supplies, through b_2, the checklist view model's fully qualified class name; get has no state
 * and returns one literal.
 */
package app.android.cloaked.features.settings.checklist;

import xb.b_2;

public final class GetStartedChecklistViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Same interned String instance on every call.
    return "app.android.cloaked.features.settings.checklist.GetStartedChecklistViewModel";
  }

  public static final class InstanceHolder {
    static {
      new GetStartedChecklistViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
