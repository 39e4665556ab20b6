/*
 * Provider whose get never returns a value: throwing null raises a NullPointerException on each
 * call.
 */
package app.android.cloaked.features.activity.common;

import inject.PropertyTypeReader;

public final class DefaultSetEmailThreadReadStatusUseCase_Factory implements PropertyTypeReader {
    @Override
    public final Object get() {
        throw null;
    }
}
