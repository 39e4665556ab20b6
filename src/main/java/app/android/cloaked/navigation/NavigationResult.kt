/*
 * Pairs a result value of any type with the key that identifies it.
 */
package app.android.cloaked.navigation

data class NavigationResult<T>(val resultKey: String, val result: T)
