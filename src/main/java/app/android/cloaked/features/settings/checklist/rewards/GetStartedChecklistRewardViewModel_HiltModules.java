/*
 * Outer class that only groups BindsModule and KeyModule; its private constructor stops callers
 * elsewhere from creating it.
 */
package app.android.cloaked.features.settings.checklist.rewards;

public final class GetStartedChecklistRewardViewModel_HiltModules {
  private GetStartedChecklistRewardViewModel_HiltModules() {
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
