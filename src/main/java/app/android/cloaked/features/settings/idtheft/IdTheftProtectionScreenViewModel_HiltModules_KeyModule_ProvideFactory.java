/*
 * Implements b_2 so that get() returns a constant fully qualified class name from the idtheft
 * package; InstanceHolder builds one instance during static initialization.
 */
package app.android.cloaked.features.settings.idtheft;

import xb.b_2;

public final class IdTheftProtectionScreenViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.settings.idtheft.IdTheftProtectionScreenViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Runs once, when the JVM first initializes InstanceHolder; the new object is not kept
            // in any field.
            new IdTheftProtectionScreenViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
