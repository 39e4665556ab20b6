/*
 * Provider whose get always returns the same fixed string, the fully qualified name of the
 * forwarding view model class.
 */
package app.android.cloaked.features.activity.detail.email.forwarding;

import inject.PropertyTypeReader;

public final class EmailForwardingViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.activity.detail.email.forwarding.EmailForwardingViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Loading InstanceHolder runs this static block once, building one instance that is
            // not stored anywhere.
            new EmailForwardingViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
