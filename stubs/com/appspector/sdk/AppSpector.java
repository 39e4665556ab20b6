// Stands for com.appspector.sdk.AppSpector of the AppSpector SDK (not served; a remote-debugging
// service): shared() is the SDK's instance once the app has built it, which this app never does here,
// so it answers null and the debug menu's logging switch starts and stops nothing.
package com.appspector.sdk;

public final class AppSpector {
    private static AppSpector instance;

    private AppSpector() {}

    public static AppSpector shared() {
        return instance;
    }

    /** Starts sending the session to the service (never reached: no instance is built). */
    public void start() {}

    /** Stops sending the session (never reached: no instance is built). */
    public void stop() {}
}
