/*
 * Declares an empty singleton object with no fields or functions.
 */
package app.android.cloaked.utils.constants

object BundleConstant {

}
