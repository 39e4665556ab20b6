/*
 * Empty singleton object with no members, so it offers nothing to reference yet.
 */
package app.android.cloaked.database.model

object RmCloakedEmailContentFields {}
