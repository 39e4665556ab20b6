package app.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

/**
 * All classes connected to the position of a tooltip's pointer.
 */
sealed class TooltipPointer() {

    /**
     * State that holds the current alignment of the pointer.
     */
    private val stateRef = mutableStateOf(PointerAlignmentState())
    /**
     * Exposes the same state object, so writes through state and through the setters are both
     * observed by composition.
     */
    internal val state: MutableState<PointerAlignmentState> = stateRef

    /**
     * Check if the tooltip has a pointer or not.
     */
    abstract val hasPointer: Boolean

    /**
     * Get the width of the pointer. Can be null if the pointer has no width.
     */
    abstract val pointerWidth: Dp?

    /**
     * The pointer insets for this tooltip, to correctly align and measure the content without the pointer offset.
     */
    abstract fun getPointerInsets(inset: Float): PointerInsets

    // Pointer Alignments
    /**
     * Sets the alignment of the pointer.
     */
    fun setVerticalAlignment(alignment: VerticalAlignment, showPointer: Boolean) {
        // The whole state is replaced, so the horizontal alignment falls back to the
        // PointerAlignmentState default.
        stateRef.value = PointerAlignmentState(vertical = alignment, showPointer = showPointer)
    }

    /**
     * Sets the alignment of the pointer.
     */
    fun setHorizontalAlignment(alignment: HorizontalAlignment, showPointer: Boolean) {
        // The whole state is replaced, so the vertical alignment falls back to its default.
        stateRef.value = PointerAlignmentState(horizontal = alignment, showPointer = showPointer)
    }

    /**
     * A horizontal pointer with a given width.
     */
    class HorizontalPointer(override val pointerWidth: Dp): TooltipPointer() {

        /**
         * Only the width-carrying pointers report a pointer; PositionUpdater uses this to decide
         * which side gets the pointer length.
         */
        override val hasPointer: Boolean = true

        override fun getPointerInsets(inset: Float): PointerInsets {
            // The last two paddings are set to 0 for a shown pointer aligned to the left or right.
            val data = state.value
            val showPointer = data.showPointer
            val alignment = data.horizontal
            // The inset on the pointer's side is dropped only while the pointer is shown.
            val left = if(alignment == HorizontalAlignment.LEFT && showPointer) 0.0f else inset
            val right = if(alignment == HorizontalAlignment.RIGHT && showPointer) 0.0f else inset

            // Order is (top, bottom, left, right) as used here: only the horizontal sides vary.
            return PointerInsets(inset, inset, left, right)
        }

    }

    /**
     * An end pointer with a given width.
     */
    class EndPointer(override val pointerWidth: Dp): TooltipPointer() {

        override val hasPointer: Boolean = true

        override fun getPointerInsets(inset: Float): PointerInsets {
            // The first two paddings are set to 0 for a shown pointer aligned to the left or right.
            val data = state.value
            val showPointer = data.showPointer
            val alignment = data.horizontal
            val right = if(alignment == HorizontalAlignment.RIGHT && showPointer) 0.0f else inset
            val left = if(alignment == HorizontalAlignment.LEFT && showPointer) 0.0f else inset

            // Here the first two insets vary and the last two stay fixed, the reverse of
            // HorizontalPointer.
            return PointerInsets(left, right, inset, inset)
        }

    }


    /**
     * A top pointer without a width.
     */
    internal object TopPointer: TooltipPointer() {

        override val hasPointer: Boolean = false

        override val pointerWidth: Dp? = null

        override fun getPointerInsets(inset: Float): PointerInsets {
            // The Bottom and Top paddings are set to 0 for Top and Bottom pointers!
            val data = state.value
            val showPointer = data.showPointer
            val alignment = data.vertical
            val top = if(alignment == VerticalAlignment.TOP && showPointer) 0.0f else inset
            val bottom = if(alignment == VerticalAlignment.BOTTOM && showPointer) 0.0f else inset

            // The first and third insets vary with the vertical alignment.
            return PointerInsets(top, inset, bottom, inset)
        }

    }

    /**
     * A vertical pointer without a width.
     */
    internal object VerticalPointer: TooltipPointer() {

        override val hasPointer: Boolean = false

        override val pointerWidth: Dp? = null

        override fun getPointerInsets(inset: Float): PointerInsets {
            // Here we set the top and bottom paddings to not offset by inset for Top and Bottom tooltips.
            val data = state.value
            val showPointer = data.showPointer
            val alignment = data.vertical
            val top = if(alignment == VerticalAlignment.TOP && showPointer) 0.0f else inset
            val bottom = if(alignment == VerticalAlignment.BOTTOM && showPointer) 0.0f else inset

            // The second and fourth insets vary, unlike TopPointer, which varies the first and
            // third.
            return PointerInsets(inset, top, inset, bottom)
        }

    }

    /**
     * A NoPointer.
     */
    object NoPointer: TooltipPointer() {

        override val hasPointer: Boolean = false

        override val pointerWidth: Dp? = null

        /**
         * With no pointer every side keeps the full inset, whatever the alignment.
         */
        override fun getPointerInsets(inset: Float) = PointerInsets(
            inset, inset, inset, inset
        )

    }

}
