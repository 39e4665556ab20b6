/*
 * Empty singleton object that declares a named type with no members.
 */
package app.android.cloaked.database.model

public object RmUserProfileFields
