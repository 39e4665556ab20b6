/*
 * Function that does nothing, for places that require a () -> Unit callback.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal data object NoOpFirst : () -> Unit {
    override fun invoke() = Unit
}
