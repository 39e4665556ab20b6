/*
 * get hands back the reward view model's fully qualified class name from a literal; the factory
 * keeps no state.
 */
package app.android.cloaked.features.settings.checklist.rewards;

import xb.b_2;

public final class GetStartedChecklistRewardViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Interned literal: repeated calls return an identical instance.
    return "app.android.cloaked.features.settings.checklist.rewards.GetStartedChecklistRewardViewModel";
  }

  public static final class InstanceHolder {
    static {
      new GetStartedChecklistRewardViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
