package app.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Data class for Tooltip settings.
 * @property tooltipPointerPosition The position of the tooltip pointer.
 * @property distance The distance between the tooltip and the anchor point.
 * @property pointerLength The length of the pointer in px.
 * @property pointerBaseWidth The base width of the pointer in px.
 * @property pointerCornerRadius The corner radius of the pointer in px.
 * @property isRoundingBase Whether to round the base of the pointer.
 */
internal class TooltipSettings(
    val tooltipPointerPosition : TooltipPointer,
    val distance: Float,
    val pointerBaseWidth: Float,
    val pointerLength: Float,
    val pointerCornerRadius: Float,
    val isRoundingBase: Boolean,
) {

    /**
     * For example, a base width of 20 px gives 10 px on each side of the pointer centre.
     */
    val pointerHalfBase: Float = pointerBaseWidth / 2

    // Offset Values
    val offsetX: MutableState<Dp> = mutableStateOf(0.dp)
    val offsetY: MutableState<Dp> = mutableStateOf(0.dp)

    /**
     * Hand-written so that the offset states are left out; two settings with different offsets
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TooltipSettings) return false
        if (tooltipPointerPosition != other.tooltipPointerPosition) return false
        // distance is compared as Dp values, so this matches plain float equality.
        if (distance.dp != other.distance.dp) return false
        // compareTo treats NaN as equal to NaN, unlike ==, so equal settings stay equal when a
        // value is NaN.
        if (pointerBaseWidth.compareTo(other.pointerBaseWidth) != 0) return false
        if (pointerLength.compareTo(other.pointerLength) != 0) return false
        if (pointerCornerRadius.compareTo(other.pointerCornerRadius) != 0) return false
        if (isRoundingBase != other.isRoundingBase) return false

        return true
    }

    /**
     * Uses the same fields as equals, which keeps equal instances hashing alike.
     */
    override fun hashCode(): Int {
        var result = tooltipPointerPosition.hashCode()

        result = 31 * result + distance.hashCode()
        result = 31 * result + pointerBaseWidth.hashCode()
        result = 31 * result + pointerLength.hashCode()
        result = 31 * result + pointerCornerRadius.hashCode()
        result = 31 * result + (if (isRoundingBase) 1 else 0)

        return result
    }

    override fun toString(): String = "TooltipSettings(" +
            "tooltipPointerPosition=$tooltipPointerPosition, " +
            "distance=${distance.dp}, " +
            "pointerBasePx=$pointerBaseWidth, " +
            "pointerLengthPx=$pointerLength, " +
            "pointerCornerRadiusPx=$pointerCornerRadius, " +
            "isRoundingBase=$isRoundingBase)"

}
