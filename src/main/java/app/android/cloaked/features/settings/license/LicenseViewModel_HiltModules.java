/*
 * Groups two empty nested classes; private constructors stop code elsewhere from creating the
 * outer class or either nested one.
 */
package app.android.cloaked.features.settings.license;

public final class LicenseViewModel_HiltModules {
    private LicenseViewModel_HiltModules() {}

    public abstract static class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
