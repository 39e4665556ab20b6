/*
 * Supplies the empty back-click lambda that TopBarNavigation passes to SignUpTopBar.
 */
package app.android.cloaked.features.login

object TopBarNavigationCallback {

    val instance: () -> Unit = {}
}
