/*
 * Pairs a dial-pad key's label with its letter caption.
 */
package app.android.cloaked.features.activity.init.call

data class PhoneCallButton(
    val number: String,
    val alphabets: String
)
