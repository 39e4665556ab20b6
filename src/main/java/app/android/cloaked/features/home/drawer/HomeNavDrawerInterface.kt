/*
 * Declares a memberless interface, so implementing it requires no methods.
 */
package app.android.cloaked.features.home.drawer

interface HomeNavDrawerInterface {
}
