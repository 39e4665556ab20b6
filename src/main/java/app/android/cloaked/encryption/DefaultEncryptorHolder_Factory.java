/*
 * Provider whose get never returns, because throwing null raises a NullPointerException.
 */
package app.android.cloaked.encryption;

import inject.PropertyTypeReader;

public final class DefaultEncryptorHolder_Factory implements PropertyTypeReader {
    @Override
    public final Object get() {
        throw null;
    }
}
