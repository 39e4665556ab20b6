/*
 * Declares an empty singleton object that holds no state or members.
 */
package app.android.cloaked.database.model

object RmFundingSourceField
