// Stand-in for Xiaomi's GetApps install-referrer API (not served here), which the AppsFlyer SDK names.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
