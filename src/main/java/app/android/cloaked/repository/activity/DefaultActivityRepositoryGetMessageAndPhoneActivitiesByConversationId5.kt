/*
 * Returns the given list unchanged, as a pass-through list transform.
 */
package app.android.cloaked.repository.activity

internal val identityActivityList: (List<Any?>) -> List<Any?> = { it }
