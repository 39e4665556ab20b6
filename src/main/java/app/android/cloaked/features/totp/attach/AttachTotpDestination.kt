package app.android.cloaked.features.totp.attach

import A3.Q
import androidx.activity.SystemBarStyle
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.identity.select.initialInputTextOptionalArgument
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation
import java.net.URLEncoder

/**
 * Destination for attaching a scanned TOTP secret to an identity; the secret travels as a required
 * route argument.
 */
data class AttachTotpDestination(
    val totpSecret: TotpSecret
): NewDestination() {
    override val declaration = Companion

    companion object: DestinationDeclaration {

        /**
         * The view model reads the secret back through this argument's name, so the two must stay
         * in step.
         */
        val totpSecretArgument = NavArgumentDeclaration("totp_secret", Q.j)

        override val routeName = "totp/attach"
        override val requiredArguments = listOf(totpSecretArgument)
        override val optionalArguments = listOf(initialInputTextOptionalArgument)
        override val navigationBarStyle: SystemBarStyle
            get() = defaultSystemBarStyle()

        override val transitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT
    }

    // The secret is URL-encoded so it can be used as a route path segment
    override fun buildPathSegments() = listOf(URLEncoder.encode(totpSecret.value, Charsets.UTF_8.name()))
    override fun buildArguments() = buildMap {
        // The issuer pre-fills the selection input only when present; with no issuer the map is
        // empty and the optional argument is left out.
        totpSecret.issuerLazy.value?.let { put(initialInputTextOptionalArgument.name, it) }
    }
}
