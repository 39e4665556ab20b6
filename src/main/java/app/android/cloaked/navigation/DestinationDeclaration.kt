/*
 * Describes one navigation destination. Its route name and argument lists feed two things:
 * buildRoute, which makes the route template, and navArguments, which makes matching typed
 * argument definitions for the navigation library. Both always put the transition-animation
 * argument between the required and optional arguments, so the template's placeholders and the
 * argument list stay in step. Implementers must supply a name and a transition animation. System
 * bar styles default to dark with the overlay tint.
 */
package app.android.cloaked.navigation

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.android.cloaked.features.design.themes.Colors

interface DestinationDeclaration {
    val routeName: String
    val requiredArguments: List<NavArgumentDeclaration> get() = emptyList()
    val optionalArguments: List<OptionalNavArgumentDeclaration> get() = emptyList()

    // Route pattern: name/{arg}/.../{transition}?opt={opt}&...
    fun buildRoute(): String {
        // Example: name "card" with required "id" and optional "tab" gives
        // card/{id}/{screen_transition_animation}?tab={tab}; with no arguments it gives
        // home/{screen_transition_animation}.
        return buildString {
            append(routeName)

            if (requiredArguments.isNotEmpty()) {
                append(
                    requiredArguments.joinToString(prefix = "/", separator = "/") { arg ->
                        "{${arg.name}}"
                    }
                )
            }

            // This is always added, so every route has a transition segment after the required
            // ones.
            append("/{${TRANSITION_ANIMATION_ARGUMENT}}")

            if (optionalArguments.isNotEmpty()) {
                append(
                    optionalArguments.joinToString(prefix = "?", separator = "&") { arg ->
                        "${arg.name}={${arg.name}}"
                    }
                )
            }
        }
    }

    val navArguments: List<NamedNavArgument>
        get() = buildList {
            addAll(
                requiredArguments.map { arg ->
                    navArgument(arg.name) { type = arg.type }
                }
            )

            add(
                navArgument(TRANSITION_ANIMATION_ARGUMENT) {
                    type = NavType.EnumType(ScreenTransitionAnimation::class.java)
                    // Lets a graph start on the route template itself.
                    defaultValue = transitionAnimation
                }
            )

            addAll(
                optionalArguments.map { arg ->
                    navArgument(arg.name) {
                        type = arg.type
                        // Optional arguments may be left out of the query, so each one is declared
                        // nullable.
                        nullable = true
                        defaultValue = arg.defaultValue
                    }
                }
            )
        }

    val transitionAnimation: ScreenTransitionAnimation

    val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.dark(Colors.overlayTint.toArgb())

    val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.dark(Colors.overlayTint.toArgb())
}
