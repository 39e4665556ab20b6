package app.android.cloaked.datasource.database.preferences;

/**
 * Implements b_2 with a get() that throws NullPointerException on every call, returning nothing.
 */
public final class DefaultNotificationPreferences_Factory implements xb.b_2 {
    @Override
    public final Object get() {
        throw new NullPointerException();
    }
}
