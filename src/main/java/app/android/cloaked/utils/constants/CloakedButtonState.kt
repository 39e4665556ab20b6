/*
 * Lists the four display states of a button: empty, filling, filled and invalid.
 */
package app.android.cloaked.utils.constants

enum class CloakedButtonState {
    EMPTY,
    FILLING,
    FILLED,
    INVALID,
}
