package app.color

import app.android.cloaked.appsflyer.AppsFlyerDeepLinks
import app.android.cloaked.appsflyer.DefaultAppsFlyerManager

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFe1kSDK
import com.appsflyer.internal.AFe1lSDK

/** Callback that forwards each call to [target], which has the type the called interface needs. */
class DelegatingCallback(val target: Any) : CurveEvaluator, DeepLinkListener, AFe1lSDK {

    // Evaluates the curve described by the parameters in target
    override fun evaluate(x: Double): Double {
        // Each override casts target to a different type, so only the method matching target's
        // actual type may be called; any other throws ClassCastException.
        val params = target as TransferParameters
        val scale = params.scale
        val threshold = params.threshold
        val slope = params.slope
        // The breakpoint is threshold * slope; for example, with threshold 0.5 and slope 2, x =
        // 0.5 falls below 1.0 and gives 0.25.
        return if (x >= threshold * slope) {
            (Math.pow(x, 1.0 / params.gamma) - params.offset) / scale
        } else {
            x / slope
        }
    }

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        val manager = target as DefaultAppsFlyerManager
        manager.deepLinkHandler.handle(AppsFlyerDeepLinks(deepLinkResult))
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFe1kSDK?) {
        AFa1cSDK.c(target as AFa1cSDK, sdk)
    }
}
