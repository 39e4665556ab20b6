/*
 * Wraps an Android KeyEvent in an inline value class whose toString shows the native event.
 */
package app.keyevent

import android.view.KeyEvent

@JvmInline
value class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
