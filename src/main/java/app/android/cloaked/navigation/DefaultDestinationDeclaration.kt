/*
 * A destination that fades in and out, declares no optional arguments and keeps the interface's
 * default bar styles.
 */
package app.android.cloaked.navigation

import androidx.activity.SystemBarStyle

class DefaultDestinationDeclaration : DestinationDeclaration {
    override val routeName: String
        get() = TODO("Not yet implemented")

    /**
     * Uses the `KClass` string, e.g. "class
     * app.android.cloaked.navigation.DefaultDestinationDeclaration".
     */
    val routeTemplate: String
        get() = this::class.toString()

    override val requiredArguments: List<NavArgumentDeclaration>
        get() = TODO("Not yet implemented")

    override val optionalArguments: List<OptionalNavArgumentDeclaration>
        get() = emptyList()

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.FADE_IN_OUT

    /**
     * Delegates to `DestinationDeclaration`'s default getter, as the navigation bar style below
     * also does.
     */
    override val statusBarStyle: SystemBarStyle
        get() = super.statusBarStyle

    override val navigationBarStyle: SystemBarStyle
        get() = super.navigationBarStyle
}
