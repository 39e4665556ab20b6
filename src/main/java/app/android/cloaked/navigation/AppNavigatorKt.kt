/*
 * Route name of the main navigation graph, used when popping back to it.
 */
@file:JvmName("AppNavigatorKt")

package app.android.cloaked.navigation

internal const val MAIN_NAV_GRAPH_ROUTE = "main_nav_graph"
