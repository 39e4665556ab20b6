/*
 * Provider whose get never returns a value: throwing null raises a NullPointerException.
 */
package app.android.cloaked.encryption.v2;

import inject.PropertyTypeReader;

public final class MandoChangePasswordDataGenerator_Factory implements PropertyTypeReader {
    @Override
    public final Object get() {
        throw null;
    }
}
