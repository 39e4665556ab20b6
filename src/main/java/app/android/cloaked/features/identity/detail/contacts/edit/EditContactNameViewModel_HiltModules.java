/*
 * Holds no state or behavior: it and its two nested classes have only private constructors,
 * blocking outside instantiation.
 */
package app.android.cloaked.features.identity.detail.contacts.edit;

public final class EditContactNameViewModel_HiltModules {
  private EditContactNameViewModel_HiltModules() {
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
