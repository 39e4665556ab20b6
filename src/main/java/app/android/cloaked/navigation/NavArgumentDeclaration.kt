/*
 * Pairs a required route argument's name with the NavType used to read it.
 */
package app.android.cloaked.navigation

import androidx.navigation.NavType

data class NavArgumentDeclaration(
    val name: String,
    val type: NavType<*>
)
