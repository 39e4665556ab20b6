/*
 * Wraps an Int user ID so it can't be mixed up with other Ints.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class UserId(val value: Int)
