/*
 * provideGsonConfig returns NetworkModule.createGson() without using its module argument, while
 * get() throws a NullPointerException on every call.
 */
package app.android.cloaked.di.modules;

import com.google.gson.Gson;

import provider.PropertyTypeReader;

public final class NetworkModule_ProvideGsonConfigFactory implements PropertyTypeReader {
    public static Gson provideGsonConfig(final NetworkModule instance) {
        return NetworkModule.createGson();
    }

    @Override
    public final Object get() {
        throw null;
    }
}
