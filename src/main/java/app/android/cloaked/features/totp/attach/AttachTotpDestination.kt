/*
 * Declares the navigation destination for the TOTP attach screen. The companion holds the route
 * metadata shared by all instances: the route name, one required secret argument, an optional
 * initial-input argument and a fade transition. Each instance supplies the secret's value for the
 * route and, when the secret has an issuer, that issuer as the initial input text.
 */
package app.android.cloaked.features.totp.attach

import androidx.navigation.NavType
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.identity.select.initialInputTextOptionalArgument
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

data class AttachTotpDestination(
    val totpSecret: TotpSecret
): NewDestination() {
    override val declaration = Companion

    companion object: DestinationDeclaration {

        val totpSecretArgument = NavArgumentDeclaration("totp_secret", NavType.StringType)

        override val routeName = "totp/attach"
        override val requiredArguments = listOf(totpSecretArgument)
        override val optionalArguments = listOf(initialInputTextOptionalArgument)
        override val transitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT
    }

    // The route encodes the secret so it can be used as a route path segment
    override val argumentValues: List<Any>
        get() = listOf(totpSecret.value)
    /**
     * The map stays empty when issuerLazy yields null, so the optional argument is then left out
     * of the navigation.
     */
    override val arguments: Map<String, Any?>
        get() = buildMap {
            totpSecret.issuerLazy.value?.let { put(initialInputTextOptionalArgument.name, it) }
        }
}
