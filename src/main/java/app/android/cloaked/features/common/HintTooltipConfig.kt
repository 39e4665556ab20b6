/*
 * Holds tooltip layout values with defaults: Int margins and arrow size, Float arrow offset and
 * corner radius, and an optional overlay circle.
 */
package app.android.cloaked.features.common

import com.skydoves.balloon.overlay.BalloonOverlayCircle

data class HintTooltipConfig(
    val marginTop: Int = 30,
    val marginLeft: Int = 50,
    val marginRight: Int = 18,
    val marginBottom: Int = 0,
    val arrowOffset: Float = 0.5f,
    val arrowSize: Int = 12,
    val cornerRadius: Float = 8f,
    val overlayCircle: BalloonOverlayCircle? = null
)
