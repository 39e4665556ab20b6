/*
 * Declares the select-identity navigation destination. An instance carries a request key and
 * initial input text, and its companion supplies the shared route, argument list, fade transition
 * and bar style. Both arguments are required strings, so every route built from an instance
 * includes them.
 */
package app.android.cloaked.features.identity.select

import androidx.activity.SystemBarStyle
import androidx.navigation.NavType

import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation

data class SelectIdentityDestination(
    val requestKey: String? = null,
    val initialInputText: String? = null,
) : NewDestination() {

    /**
     * Every instance points at the same companion, so route and argument declarations never vary
     * per instance.
     */
    override val declaration: DestinationDeclaration = Companion

    /**
     * Values must stay in the same order as requiredArguments: request key first, then initial
     * input text. A null value travels as "null", which the string argument reads back as null.
     */
    override val argumentValues: List<Any>
        get() = listOf(
            requestKey.toString(),
            initialInputText.toString()
        )

    companion object : DestinationDeclaration {
        private val requestKeyArgument = NavArgumentDeclaration(
            name = "request_key",
            type = NavType.StringType
        )

        // Left public, unlike the request-key argument; its name matches
        // initialInputTextOptionalArgument.
        val initialInputTextArgument = NavArgumentDeclaration(
            name = "initial_input_text",
            type = NavType.StringType
        )

        override val routeName = "identity/select"

        override val requiredArguments = listOf(
            requestKeyArgument,
            initialInputTextArgument,
        )

        // With no optional arguments, request key and initial input are always supplied, as the
        // text "null" when absent.
        override val optionalArguments: List<OptionalNavArgumentDeclaration>
            get() = emptyList()

        override val transitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT

        // The status bar reuses the navigation bar's style.
        override val statusBarStyle: SystemBarStyle
            get() = navigationBarStyle
    }
}
