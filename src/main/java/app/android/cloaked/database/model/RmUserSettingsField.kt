/*
 * Declares an empty public object in the database model package.
 */
package app.android.cloaked.database.model

public object RmUserSettingsField
