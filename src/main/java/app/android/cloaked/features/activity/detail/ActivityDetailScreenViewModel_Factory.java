/*
 * Provider whose get never returns a value: throwing null raises a NullPointerException.
 */
package app.android.cloaked.features.activity.detail;

import inject.PropertyTypeReader;

public final class ActivityDetailScreenViewModel_Factory implements PropertyTypeReader {
    @Override
    public final Object get() {
        throw null;
    }
}
