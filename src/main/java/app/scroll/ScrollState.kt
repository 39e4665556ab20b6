package app.scroll

import foundation.MutatorMutex
import gestures.DefaultScrollableState
import gestures.ScrollScope
import gestures.ScrollableState
import math.Rounding
import runtime.SnapshotMutableIntState
import runtime.derivedStateOf
import runtime.mutableIntStateOf
import saveable.SaverImpl

class ScrollState(initial: Int) : ScrollableState {

    val value = mutableIntStateOf(initial)

    val maxValue: SnapshotMutableIntState = mutableIntStateOf(Int.MAX_VALUE)

    val maxScroll: Int
        get() = maxValue.getIntValue()

    val origin: SnapshotMutableIntState = mutableIntStateOf(0)

    // Applies whole pixels to the value and keeps the fraction for the next delta.
    val scrollableState: DefaultScrollableState = DefaultScrollableState({ delta ->
        val newAmount =
            value.getIntValue() + delta + fractionalRemainder
        // The range is 0 to maxValue; maxValue starts at Int.MAX_VALUE, so only the lower bound
        // applies until it is set.
        val newClamped = newAmount.coerceIn(0f, maxValue.getIntValue().toFloat())
        val dropped = newClamped != newAmount
        val newDelta = newClamped - value.getIntValue()
        val newTruncated = Rounding.roundToInt(newDelta)
        value.setIntValue(value.getIntValue() + newTruncated)
        // Whatever rounding leaves over, which may be negative, goes into the next delta so
        // sub-pixel moves still add up.
        fractionalRemainder = newDelta - newTruncated

        // When clamped, only the part that moved is reported as consumed, so the caller sees the
        // rest as unused.
        if (dropped) {
            newDelta
        } else {
            delta
        }
    })

    override fun dispatchRawDelta(delta: Float): Float =
        scrollableState.dispatchRawDelta(delta)

    val mutatorMutex = MutatorMutex()

    override val isScrollInProgress: Boolean
        get() = scrollableState.isScrollInProgress

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        scrollableState.scroll(scrollPriority, block)
    }

    override fun canScrollForward(): Boolean = canScrollForwardState.value

    override fun canScrollBackward() = canScrollBackwardState.value

    var fractionalRemainder = 0F

    /**
     * These use the same 0..maxValue bounds as the clamp.
     */
    val canScrollForwardState = derivedStateOf { value.getIntValue() < maxValue.getIntValue() }
    val canScrollBackwardState = derivedStateOf { value.getIntValue() > 0 }

    companion object {
        /**
         * Only the position is saved; maxValue and the fraction start from their defaults on
         * restore.
         */
        val scrollStateSaver = SaverImpl<ScrollState, Int>({ it.value.getIntValue() }, { ScrollState(it) })
    }
}
