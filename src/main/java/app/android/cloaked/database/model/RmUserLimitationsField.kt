/*
 * Declares an empty singleton object with no fields, constants or methods.
 */
package app.android.cloaked.database.model

object RmUserLimitationsField
