/*
 * Keeps an integer scroll position in Compose state, bounded by 0 and a maximum, and drives it
 * through an inner ScrollableState. Each delta runs through one lambda that clamps the new
 * position, applies whole pixels to value and carries the fraction into the next call. Forward and
 * backward flags are derived from value and maxValue, and the saver stores only the integer
 * position.
 */
package app.scroll

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import kotlin.math.roundToInt

class ScrollState(initial: Int) : ScrollableState {

    val value = mutableIntStateOf(initial)

    /**
     * Starts at Int.MAX_VALUE, so scrolling is in effect unbounded until a real maximum is set.
     */
    val maxValue: MutableIntState = mutableIntStateOf(Int.MAX_VALUE)

    val maxScroll: Int
        get() = maxValue.intValue

    val origin: MutableIntState = mutableIntStateOf(0)

    // Applies whole pixels to the value and keeps the fraction for the next delta.
    val scrollableState: ScrollableState = ScrollableState({ delta ->
        val newAmount =
            value.intValue + delta + fractionalRemainder
        // Example: value 10, remainder 0.3, delta 2.5 gives 12.8 with nothing clamped; newDelta
        // 2.8 rounds to 3, value becomes 13, the remainder becomes -0.2, and all 2.5 is reported
        // as used.
        val newClamped = newAmount.coerceIn(0f, maxValue.intValue.toFloat())
        val dropped = newClamped != newAmount
        val newDelta = newClamped - value.intValue
        val newTruncated = newDelta.roundToInt()
        value.intValue = value.intValue + newTruncated
        fractionalRemainder = newDelta - newTruncated

        // When clamped, only the distance actually moved is reported: value 98, max 100, delta 5
        // gives newDelta 2, so the caller learns 3 pixels were not used.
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

    /**
     * Priority and mutual exclusion come from the inner state, since all scrolling goes through
     * it.
     */
    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        scrollableState.scroll(scrollPriority, block)
    }

    override val canScrollForward: Boolean
        get() = canScrollForwardState.value

    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value

    var fractionalRemainder = 0F

    /**
     * Both flags recompute only when value or maxValue change, which lets readers avoid needless
     * recomposition.
     */
    val canScrollForwardState = derivedStateOf { value.intValue < maxValue.intValue }
    val canScrollBackwardState = derivedStateOf { value.intValue > 0 }

    companion object {
        /**
         * On restore only the position comes back; maxValue returns to Int.MAX_VALUE and the
         * remainder to zero.
         */
        val scrollStateSaver = Saver<ScrollState, Int>({ it.value.intValue }, { ScrollState(it) })
    }
}
