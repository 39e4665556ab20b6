/*
 * Turns a destination instance into the concrete route string that the nav controller matches
 * against the template its declaration registers. Required values become path segments in
 * declaration order, and the animation name is always the last path segment. Non-null optional
 * values form the query string. NoArgumentsDestination lets a fixed screen act as both the
 * destination and its own declaration.
 */
package app.android.cloaked.navigation

import android.net.Uri
import androidx.navigation.NavOptions

/**
 * A place to navigate to: its declaration says how the route is registered, the instance gives
 * the values that fill it.
 */
abstract class NewDestination(inBottomNavigation: Boolean = false) {
    abstract val declaration: DestinationDeclaration

    open val isInBottomNavigation: Boolean = inBottomNavigation

    /**
     * Null means the destination brings no options of its own; Navigator.navigate uses this value
     * as its default.
     */
    open val navOptions: NavOptions? = null

    /**
     * Values of the declaration's required arguments, in the same order.
     */
    open val argumentValues: List<Any> get() = emptyList()

    /**
     * Values of the declaration's optional arguments by name; null values are left out.
     */
    open val arguments: Map<String, Any?> get() = emptyMap()

    /**
     * Defaults to the declaration's animation; overriding it changes the route's animation segment
     * for a single instance.
     */
    open val animation: ScreenTransitionAnimation get() = declaration.transitionAnimation

    open val routeName: String get() = declaration.routeName

    /**
     * The route with every placeholder of the declaration's buildRoute() filled in.
     */
    open val route: String
        get() = buildString {
            append(declaration.routeName)
            // Each value is Uri-encoded, so a slash or space inside it cannot split the path; the
            // values must follow the order of requiredArguments.
            argumentValues.forEach { append("/").append(Uri.encode(it.toString())) }
            // This segment is always present, and the registered screen reads it back as its
            // transition animation. For example, routeName "card" with the value 42 and
            // SLIDE_IN_OUT gives "card/42/SLIDE_IN_OUT".
            append("/").append(animation.name)
            // Null optionals are dropped, so the map {"tab" to "cards", "id" to null} yields only
            // "?tab=cards".
            val optional = arguments.filterValues { it != null }
            if (optional.isNotEmpty()) {
                // The "?" prefix is written only here, so a route with no optional values ends
                // right after the animation segment.
                append(optional.entries.joinToString(prefix = "?", separator = "&") { (name, value) ->
                    "$name=${Uri.encode(value.toString())}"
                })
            }
        }
}

/**
 * A destination without arguments is its own declaration.
 */
abstract class NoArgumentsDestination(
    override val routeName: String
) : NewDestination(), DestinationDeclaration {
    /**
     * Returning itself means the route name, arguments and animation all come from this one
     * object.
     */
    override val declaration: DestinationDeclaration get() = this

    override val requiredArguments: List<NavArgumentDeclaration> get() = emptyList()

    override val optionalArguments: List<OptionalNavArgumentDeclaration> get() = emptyList()

    /**
     * Every argument-free screen gets FADE_IN_OUT unless a subclass overrides this member.
     */
    override val transitionAnimation: ScreenTransitionAnimation get() = ScreenTransitionAnimation.FADE_IN_OUT
}
