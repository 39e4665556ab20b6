package app.pages

import android.view.MotionEvent

// Declines every touch event, leaving it unconsumed
object RejectAllTouches : (MotionEvent) -> Boolean {
    /**
     * Returning false never consumes an event.
     */
    override fun invoke(event: MotionEvent): Boolean = false
}
