/*
 * Empty singleton object; it declares no constants, properties or functions.
 */
package app.android.cloaked.database.model

object RmCloakedEmailField {
}
