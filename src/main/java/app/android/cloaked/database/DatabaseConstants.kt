/*
 * Declares a singleton object that holds no members.
 */
package app.android.cloaked.database

object DatabaseConstants
