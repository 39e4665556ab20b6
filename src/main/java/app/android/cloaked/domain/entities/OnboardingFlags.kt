/*
 * Groups the per-user onboarding flags, each recording whether a reminder was dismissed or a flow
 * was seen or activated.
 */
package app.android.cloaked.domain.entities

public data class OnboardingFlags(
    val hasDismissedBiometricsReminder: Boolean,
    val hasDismissedMfaReminder: Boolean,
    val hasDismissedAutofillReminder: Boolean,
    val hasDismissedChecklistReminder: Boolean,
    val hasDismissedInviteFriendsReminder: Boolean,
    val hasSeenDdPostPaymentOnboardingTakeover: Boolean,
    val hasSeenPhoneAndEmailFlow: Boolean,
    val hasSeenDataBreachesFlow: Boolean,
    val hasSeenPasswordManagerFlow: Boolean,
    val hasActivatedAndroid: Boolean) {
    /**
     * Mirrors hasSeenDdPostPaymentOnboardingTakeover alone, and no other flag changes it.
     */
    val ddOnboardingCompleted: Boolean get() = hasSeenDdPostPaymentOnboardingTakeover
}
