/*
 * Navigation arguments shared by several destinations, here a boolean in_bottom_navigation flag.
 */
package app.android.cloaked.navigation

import androidx.navigation.NavType

object CommonNavArguments {
    val inBottomNavigation = NavArgumentDeclaration(
        name = "in_bottom_navigation",
        type = NavType.BoolType
    )
}
