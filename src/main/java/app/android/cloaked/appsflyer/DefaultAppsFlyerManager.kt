/*
 * Starts the AppsFlyer SDK and turns each of its callbacks into an AppsFlyerEvents value posted on
 * the injected listener. start builds one conversion listener that logs each callback through
 * Timber before posting, hands it to init, subscribes a deep link handler and then starts the SDK.
 * Callers see results only through the listener's events flow.
 */
package app.android.cloaked.appsflyer

import javax.inject.Inject

import timber.log.Timber
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class DefaultAppsFlyerManager @Inject constructor(
    val listener: AppsFlyerEventListener,
): AppsFlyerManager {

    override fun start(context: Context) {
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                // For a null map, toString gives null and orEmpty turns it into an empty string,
                // so the log shows no text after the colon.
                Timber.d("Debug AppsFlyer - onConversionDataSuccess: " + data?.toString().orEmpty())
                listener.postEvent(AppsFlyerConversionSuccess(data))
            }

            override fun onConversionDataFail(error: String?) {
                Timber.d("Debug AppsFlyer - onConversionDataFail: ${error}")
                listener.postEvent(AppsFlyerConversionFailure(error))
            }

            override fun onAppOpenAttribution(data: Map<String, String>?) {
                Timber.d("Debug AppsFlyer - onAppOpenAttribution: " + data?.toString().orEmpty())
                listener.postEvent(AppFlyerAppsOpenAttribution(data))
            }

            override fun onAttributionFailure(error: String?) {
                Timber.d("Debug AppsFlyer - onAttributionFailure: ${error}")
                listener.postEvent(AppsFlyerAttributionFailure(error))
            }
        }
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, context)
        AppsFlyerLib.getInstance().setDisableAdvertisingIdentifiers(true)

        // Subscribed before start is called, so deep link results from that start have a handler
        // to reach.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            listener.postEvent(AppsFlyerDeepLinks(result))
        }
        AppsFlyerLib.getInstance().start(context)
    }

}
