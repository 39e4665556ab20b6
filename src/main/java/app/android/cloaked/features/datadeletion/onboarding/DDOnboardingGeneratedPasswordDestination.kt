/*
 * Declares the destination that shows a generated password for a site, identified by a required
 * display name and icon resource plus an optional domain and logo URL. The companion declares the
 * four argument names and types. Each instance returns the required values through argumentValues
 * and only the non-null optional ones through arguments, and declaration points at the companion.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import androidx.navigation.NavType

data class DDOnboardingGeneratedPasswordDestination(
    val domain: String?,
    val domainName: String,
    val logoUrl: String? = null,
    val iconRes: Int = -1
    ) :
    NewDestination() {

    companion object : DestinationDeclaration {
        /**
         * Optional because domain is nullable on the instance and is left out of arguments when
         * null.
         */
        val domainArgument = OptionalNavArgumentDeclaration("domain", NavType.StringType)
        val domainNameArgument = NavArgumentDeclaration("domain_name", NavType.StringType)
        val iconResArgument = NavArgumentDeclaration("icon_res", NavType.IntType)
        val logoUrlArgument = OptionalNavArgumentDeclaration("logo_url", NavType.StringType)

        override val routeName: String = "datadeletion/onboarding/passwords/generated"

        /**
         * The order here matches argumentValues: domainName first, then iconRes.
         */
        override val requiredArguments: List<NavArgumentDeclaration> = listOf(domainNameArgument, iconResArgument)

        override val optionalArguments: List<OptionalNavArgumentDeclaration> = listOf(domainArgument, logoUrlArgument)

        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT
    }

    override val declaration: DestinationDeclaration = Companion

    /**
     * iconRes is required, so its default of -1 is still sent when the caller gives no icon.
     */
    override val argumentValues: List<Any>
        get() = listOf(domainName, iconRes)

    /**
     * Keys come from the companion's argument names, so a renamed argument updates this map too.
     * For example, domain = null and logoUrl = "x" gives a map holding only "logo_url" to "x", and
     * both null gives an empty map.
     */
    override val arguments: Map<String, Any>
        get() = buildMap {
            domain?.let {
                put(domainArgument.name, it)
            }
            logoUrl?.let {
                put(logoUrlArgument.name, it)
            }
        }

    override fun toString() = "DDOnboardingGeneratedPasswordDestination(domain=$domain, domainName=$domainName, logoUrl=$logoUrl, iconRes=$iconRes)"
}
