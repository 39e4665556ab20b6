/*
 * Declares an empty singleton object with no fields or functions of its own.
 */
package app.android.cloaked.database.model

object RmActivityInfoField
