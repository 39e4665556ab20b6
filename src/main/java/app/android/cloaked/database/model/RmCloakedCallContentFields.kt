/*
 * Declares a member-less singleton object that holds no state or behavior.
 */
package app.android.cloaked.database.model

object RmCloakedCallContentFields
