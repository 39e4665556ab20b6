/*
 * Provider whose get always returns the same fixed string, the fully qualified name of the view
 * model class.
 */
package app.android.cloaked.features.activity.common;

import inject.PropertyTypeReader;

public final class ActivityActionViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.activity.common.ActivityActionViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Loading InstanceHolder runs this block once, building one instance that is not kept
            // anywhere.
            new ActivityActionViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
