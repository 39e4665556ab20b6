/*
 * Abstraction over the emulator test, so callers can be given another implementation.
 */
package app.android.cloaked.utils.ui.ext

interface EmulatorCheck {
    fun isEmulator(): Boolean
}
