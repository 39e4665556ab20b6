/*
 * Declares an empty singleton object named RmIdentityAutoFillFields, with no state or members.
 */
package app.android.cloaked.database.model

object RmIdentityAutoFillFields
