/*
 * Declares an empty singleton object that has no members or state.
 */
package app.android.cloaked.database.model

object RmEmailContactFields
