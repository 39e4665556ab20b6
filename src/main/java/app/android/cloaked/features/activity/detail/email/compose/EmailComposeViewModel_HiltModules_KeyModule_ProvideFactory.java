/*
 * Provider whose get always returns the same fixed string, the fully qualified name of the compose
 * view model class.
 */
package app.android.cloaked.features.activity.detail.email.compose;

import inject.PropertyTypeReader;

public final class EmailComposeViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.activity.detail.email.compose.EmailComposeViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Loading InstanceHolder runs this static block once, building one instance that is
            // not stored anywhere.
            new EmailComposeViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
