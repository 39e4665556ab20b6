/*
 * Declares an empty singleton object with no fields, functions or state.
 */
package app.android.cloaked.database.model

object RmCategoryField
