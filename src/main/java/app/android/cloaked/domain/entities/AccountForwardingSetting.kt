/*
 * Pairs an optional personal email and phone; either may be null.
 */
package app.android.cloaked.domain.entities

data class AccountForwardingSetting(
    val email: PersonalEmail?,
    val phone: PersonalPhone?,
)
