/*
 * Holds no state or behavior: it and its two nested classes have only private constructors, so
 * code outside cannot instantiate them.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet;

public final class PendingContactDetailsBottomSheetViewModel_HiltModules {
  private PendingContactDetailsBottomSheetViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
