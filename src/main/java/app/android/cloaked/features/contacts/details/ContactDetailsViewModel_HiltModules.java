/*
 * Holds two nested classes, BindsModule and KeyModule, that declare no members and only private
 * constructors.
 */
package app.android.cloaked.features.contacts.details;

public final class ContactDetailsViewModel_HiltModules {
  private ContactDetailsViewModel_HiltModules() {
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
