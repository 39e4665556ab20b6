/*
 * Declares an empty singleton object with no members or state.
 */
package app.android.cloaked.database.model

public object RmUserFlagsFields
