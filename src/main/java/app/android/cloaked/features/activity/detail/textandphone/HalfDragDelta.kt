/*
 * Stateless function that halves a drag delta, so 10f becomes 5f.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal data object HalfDragDelta : (Float) -> Float {
    override fun invoke(delta: Float): Float = delta * 0.5f
}
