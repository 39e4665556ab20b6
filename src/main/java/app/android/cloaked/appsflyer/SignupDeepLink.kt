/*
 * Deep link kind carrying UTM parameters; create just builds a new instance around the container.
 */
package app.android.cloaked.appsflyer

data class SignupDeepLink(val utmContainer: UTMContainer): DeepLinkContainer() {
    companion object {
        fun create(utmContainer: UTMContainer) = SignupDeepLink(utmContainer)
    }
}
