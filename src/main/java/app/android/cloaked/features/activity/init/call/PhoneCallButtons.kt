/*
 * Lists the twelve phone keypad keys in row order. Keys 2 to 9 carry their letters, 0 carries a
 * plus, and 1, * and # have empty captions.
 */
@file:JvmName("PhoneCallButtonKt")

package app.android.cloaked.features.activity.init.call

val phoneCallButtons = listOf(
    PhoneCallButton("1", ""),
    PhoneCallButton("2", "abc"),
    PhoneCallButton("3", "def"),
    PhoneCallButton("4", "ghi"),
    PhoneCallButton("5", "jkl"),
    PhoneCallButton("6", "mno"),
    PhoneCallButton("7", "pqrs"),
    PhoneCallButton("8", "tuv"),
    PhoneCallButton("9", "wxyz"),
    PhoneCallButton("*", ""),
    PhoneCallButton("0", "+"),
    PhoneCallButton("#", ""),
)
