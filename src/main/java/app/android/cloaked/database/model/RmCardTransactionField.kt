/*
 * Declares an empty singleton object in the model package, with no members.
 */
package app.android.cloaked.database.model

object RmCardTransactionField
