// Stands for com.appsflyer.lvl.AppsFlyerLVL of AppsFlyer's optional LVL module (com.appsflyer:lvl, not
// served): the AppsFlyer SDK asks it for a Google Play licence check. No Play licensing service is
// reachable here, so every check reports failure, as the real one does without Play.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("Google Play licensing is not available"));
    }
}
