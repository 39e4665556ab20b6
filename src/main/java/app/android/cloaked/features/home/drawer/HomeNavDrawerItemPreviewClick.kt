/*
 * No-op click callback, passed as onClick by the drawer item preview.
 */
package app.android.cloaked.features.home.drawer

object HomeNavDrawerItemPreviewClick : () -> Unit {
    override fun invoke() {}
}
