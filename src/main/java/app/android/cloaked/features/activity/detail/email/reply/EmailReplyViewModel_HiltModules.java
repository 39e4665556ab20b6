/*
 * Groups two nested classes; every constructor here is private, so none of the three types can be
 * instantiated from other classes.
 */
package app.android.cloaked.features.activity.detail.email.reply;

public final class EmailReplyViewModel_HiltModules {
    private EmailReplyViewModel_HiltModules() {}

    public static abstract class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
