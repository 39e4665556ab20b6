/*
 * Back request that can pop up to a route, and by default removes that route as well.
 */
package app.android.cloaked.navigation

data class GoBackEvent(
    val popUpToRoute: String? = null,
    val popUpToInclusive: Boolean = true
)
