/*
 * Declares an empty singleton object with no fields or behavior.
 */
package app.android.cloaked.database.model

object RmStorePasswordField
