/*
 * Declares an empty public singleton object with no fields or methods.
 */
package app.android.cloaked.database.model

public object RmIdentityShareItemField : Any()
