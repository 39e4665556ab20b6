/*
 * Implements b_2 so that get() returns a fixed fully qualified class name; InstanceHolder creates
 * one instance while it is being initialized.
 */
package app.android.cloaked.features.settings.debugmenu;

import xb.b_2;

public final class DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.settings.debugmenu.DebugMenuViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Runs once, when the JVM first initializes InstanceHolder; the new object is not kept
            // in any field.
            new DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
