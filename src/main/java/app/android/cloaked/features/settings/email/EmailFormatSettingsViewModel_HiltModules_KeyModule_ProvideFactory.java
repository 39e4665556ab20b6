/*
 * Implements b_2 so that get() returns a constant fully qualified class name; InstanceHolder
 * builds one instance during its static initialization.
 */
package app.android.cloaked.features.settings.email;

import xb.b_2;

public final class EmailFormatSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.settings.email.EmailFormatSettingsViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Runs once, when the JVM first initializes InstanceHolder; the new object is not kept
            // in any field.
            new EmailFormatSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
