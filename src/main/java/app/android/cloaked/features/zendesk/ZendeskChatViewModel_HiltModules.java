/*
 * Groups nested BindsModule, which is abstract, and KeyModule; all three classes have only private
 * constructors.
 */
package app.android.cloaked.features.zendesk;

public final class ZendeskChatViewModel_HiltModules {
  private ZendeskChatViewModel_HiltModules() {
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
