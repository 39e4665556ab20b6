// Stand-in for AppsFlyer's optional OAID module (com.appsflyer:oaid, not served here), which the
// AppsFlyer SDK names and the JVM's verifier needs. OAID comes from a device's MSA service; there is
// none here, so fetch() finds no id, as on a device without it.
package com.appsflyer.oaid;

import android.content.Context;

public class OaidClient {
    public OaidClient(Context context) {
    }

    public void setLogging(boolean enabled) {
    }

    public Info fetch() {
        return null;
    }

    public static class Info {
        private final String id;
        private final Boolean lat;

        public Info(String id, Boolean lat) {
            this.id = id;
            this.lat = lat;
        }

        public String getId() {
            return id;
        }

        public Boolean getLat() {
            return lat;
        }
    }
}
