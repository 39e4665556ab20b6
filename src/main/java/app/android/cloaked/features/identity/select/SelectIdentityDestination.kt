package app.android.cloaked.features.identity.select

import A3.Q_2

import androidx.activity.F_2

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
     * Returns null; the companion object serves as this destination's declaration.
     */
    override fun declaration(): DestinationDeclaration? = null

    /**
     * Values must stay in the same order as requiredArguments: request key first, then initial
     * input text.
     */
    override fun argumentValues() = listOf<Any?>(
        requestKey,
        initialInputText
    )

    /**
     * The route declares both arguments as required, though each instance allows either value to
     * be null.
     */
    companion object : DestinationDeclaration {
        private val requestKeyArgument = NavArgumentDeclaration(
            name = "request_key",
            type = Q_2.j
        )

        val initialInputTextArgument = NavArgumentDeclaration(
            name = "initial_input_text",
            type = Q_2.j
        )

        override val routeName = "identity/select"

        override val requiredArguments = listOf(
            requestKeyArgument,
            initialInputTextArgument,
        )

        override val optionalArguments: List<OptionalNavArgumentDeclaration>
            get() = emptyList()

        override val transitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT

        // The status bar reuses the navigation bar style.
        override val statusBarStyle: F_2
            get() = navigationBarStyle
    }
}
