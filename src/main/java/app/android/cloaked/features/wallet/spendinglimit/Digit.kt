/*
 * Lists each keypad digit key together with its integer value, so Nine carries 9 and Zero carries
 * 0.
 */
package app.android.cloaked.features.wallet.spendinglimit

/**
 * A key of the spending limit keypad, with the numeric value it adds to the input.
 */
enum class Digit(val value: Int) {
    Zero(0),
    One(1),
    Two(2),
    Three(3),
    Four(4),
    Five(5),
    Six(6),
    Seven(7),
    Eight(8),
    Nine(9),
}
