/*
 * limitReached is fixed at construction, e.g. 3 used of 3 gives true.
 */
package app.android.cloaked.domain.entities

data class UserLimitations (
    val usedPhoneNumbers: Int,
    val maxPhoneNumbers: Int
) {
    val limitReached: Boolean = usedPhoneNumbers >= maxPhoneNumbers
}
