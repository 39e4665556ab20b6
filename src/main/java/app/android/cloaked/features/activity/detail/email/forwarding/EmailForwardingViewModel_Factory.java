/*
 * Provider whose get never returns a value: throwing null raises a NullPointerException on each
 * call.
 */
package app.android.cloaked.features.activity.detail.email.forwarding;

import inject.PropertyTypeReader;

public final class EmailForwardingViewModel_Factory implements PropertyTypeReader {
    @Override
    public final Object get() {
        throw null;
    }
}
