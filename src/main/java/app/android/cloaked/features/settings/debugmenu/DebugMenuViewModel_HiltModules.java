/*
 * Groups two empty nested classes; private constructors stop code elsewhere from creating the
 * outer class or either nested one.
 */
package app.android.cloaked.features.settings.debugmenu;

public final class DebugMenuViewModel_HiltModules {
    private DebugMenuViewModel_HiltModules() {}

    public abstract static class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
