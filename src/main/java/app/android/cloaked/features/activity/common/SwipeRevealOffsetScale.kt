/*
 * Halves an offset, so 120f becomes 60f and -40f becomes -20f.
 */
package app.android.cloaked.features.activity.common

internal object SwipeRevealOffsetScale : (Float) -> (Float) {
    override fun invoke(offset: Float) = offset * 0.5f
}
