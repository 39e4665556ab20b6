/*
 * Builds an OkHttp client with a 10-second connect timeout and 3-minute read and write timeouts,
 * checks it with ContextChecks.checkNotNull and returns it; get() builds one this way with a null
 * module, drops the result, then throws a NullPointerException.
 */
package app.android.cloaked.di.modules;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import provider.PropertyTypeReader;

import util.ContextChecks;

public final class NetworkModule_ProvideAwsS3OkHttpClientFactory implements PropertyTypeReader {
    public static OkHttpClient provideAwsS3OkHttpClient(final NetworkModule instance) {
        // A new client is built on each call, and the module argument plays no part in its
        // settings.
        OkHttpClient result = new OkHttpClient
                .Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(3L, TimeUnit.MINUTES)
                .writeTimeout(3L, TimeUnit.MINUTES)
                .build();
        ContextChecks.checkNotNull(result);
        return result;
    }

    @Override
    public final Object get() {
        provideAwsS3OkHttpClient(null);
        throw null;
    }
}
