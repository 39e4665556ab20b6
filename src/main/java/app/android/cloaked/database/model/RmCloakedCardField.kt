/*
 * Declares an empty internal object with no members.
 */
package app.android.cloaked.database.model

internal object RmCloakedCardField
