/*
 * Provides the empty back-click callback that TopBarEmptyContent passes to LoginTopBar.
 */
package app.android.cloaked.features.login

object TopBarEmptyCallback {

    val instance: () -> Unit = {}
}
