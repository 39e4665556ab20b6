/*
 * No-op click callback used by the profile item preview.
 */
package app.android.cloaked.features.home.drawer

object HomeNavDrawerProfileItemPreviewClick : () -> Unit {
    override fun invoke() {}
}
