package app.android.cloaked.navigation

import androidx.navigation.NavType

/**
 * An argument that may be left out of the route; it travels as a query parameter and reads as
 * defaultValue when absent.
 */
data class OptionalNavArgumentDeclaration(
    val name: String,
    val type: NavType<*>,
    val defaultValue: Any? = null
)
