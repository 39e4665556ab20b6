package app.android.cloaked.appsflyer

import app.android.cloaked.utils.coroutines.UiEventsFlow

class AppsFlyerEventListener() {

    /**
     * All SDK callbacks, including deep link results, arrive on this flow.
     */
    val events = UiEventsFlow<AppsFlyerEvents>()
    /**
     * Fed through postDeepLink with signup links and through setUnknownDeeplink.
     */
    val deepLinks = UiEventsFlow<DeepLinkContainer>()
    /**
     * Fed by MainActivity and, on logout, by setEmptyUTM.
     */
    val utmContainers = UiEventsFlow<UTMContainer>()

    fun postEvent(event: AppsFlyerEvents) {
        events.offerSucceeded(event)
    }

    fun postDeepLink(updateValue: SignupDeepLink) {
        deepLinks.offerSucceeded(updateValue)
    }

    /**
     * Clears the last deep link (on logout) by posting one that matches no known kind.
     */
    fun setUnknownDeeplink() {
        deepLinks.offerSucceeded(UnknownDeepLink())
    }

    /**
     * Clears the last UTM parameters (on logout).
     */
    fun setEmptyUTM() {
        utmContainers.offerSucceeded(UTMContainer.EMPTY)
    }
}
