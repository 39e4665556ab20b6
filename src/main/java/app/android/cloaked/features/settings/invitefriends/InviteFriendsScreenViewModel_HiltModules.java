/*
 * Groups two empty nested classes; private constructors stop code elsewhere from creating the
 * outer class or either of the nested ones.
 */
package app.android.cloaked.features.settings.invitefriends;

public final class InviteFriendsScreenViewModel_HiltModules {
    private InviteFriendsScreenViewModel_HiltModules() {}

    public abstract static class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
