package app.android.cloaked.appsflyer

import app.android.cloaked.utils.coroutines.UiEventsFlow

class AppsFlyerEventListener() {

    /**
     * All SDK callbacks, including deep link results, arrive on this flow.
     */
    val events = UiEventsFlow<AppsFlyerEvents>()
    /**
     * Fed only through postDeepLink, so it currently carries only signup links.
     */
    val deepLinks = UiEventsFlow<DeepLinkContainer>()
    /**
     * Nothing in this class posts here; other code must feed it.
     */
    val utmContainers = UiEventsFlow<UTMContainer>()

    fun postEvent(event: AppsFlyerEvents) {
        events.offerSucceeded(event)
    }

    fun postDeepLink(updateValue: SignupDeepLink) {
        deepLinks.offerSucceeded(updateValue)
    }




}
