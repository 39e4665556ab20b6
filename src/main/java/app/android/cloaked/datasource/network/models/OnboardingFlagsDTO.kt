/*
 * Gson model of a user's onboarding state: which reminders were dismissed, which flows were seen,
 * and whether Android was activated. Every flag is nullable, so a key missing from the JSON reads
 * as null rather than false. The companion builds a copy that keeps the dismissed and activation
 * flags and takes new values for the four seen flags.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class OnboardingFlagsDTO(
    @SerializedName("has_dismissed_biometrics_reminder")
    val hasDismissedBiometricsReminder: Boolean?,
    @SerializedName("has_dismissed_mfa_reminder")
    val hasDismissedMfaReminder: Boolean?,
    @SerializedName("has_dismissed_autofill_reminder")
    val hasDismissedAutofillReminder: Boolean?,
    @SerializedName("has_dismissed_get_started_checklist_reminder")
    val hasDismissedChecklistReminder: Boolean?,
    @SerializedName("has_dismissed_invite_friends_reminder")
    val hasDismissedInviteFriendsReminder: Boolean?,

    @SerializedName("has_seen_dd_post_payment_onboarding_takeover")
    val hasSeenDdPostPaymentOnboardingTakeover: Boolean?,
    @SerializedName("has_seen_phone_and_email_flow")
    val hasSeenPhoneAndEmailFlow: Boolean?,
    @SerializedName("has_seen_data_breaches_flow")
    val hasSeenDataBreachesFlow: Boolean?,
    @SerializedName("has_seen_password_manager_flow")
    val hasSeenPasswordManagerFlow: Boolean?,
    @SerializedName("has_activated_android")
    val hasActivatedAndroid: Boolean?
) {

    companion object {
        // Copies the dismissed flags and activation state, replacing only the "has seen" flags
        @JvmStatic
        fun withSeenFlags(
            dto:  OnboardingFlagsDTO,
            hasSeenDdPostPaymentOnboardingTakeover: Boolean?,
            hasSeenPhoneAndEmailFlow: Boolean?,
            hasSeenDataBreachesFlow: Boolean?,
            hasSeenPasswordManagerFlow: Boolean?
        ): OnboardingFlagsDTO {
            // A null passed for a seen flag is stored as null and does not fall back to the value
            // in dto. To leave a flag unchanged, a caller must pass dto's current value, for
            // example dto.hasSeenPhoneAndEmailFlow.
            return OnboardingFlagsDTO(
                hasDismissedBiometricsReminder = dto.hasDismissedBiometricsReminder,
                hasDismissedMfaReminder = dto.hasDismissedMfaReminder,
                hasDismissedAutofillReminder = dto.hasDismissedAutofillReminder,
                hasDismissedChecklistReminder = dto.hasDismissedChecklistReminder,
                hasDismissedInviteFriendsReminder = dto.hasDismissedInviteFriendsReminder,

                hasSeenDdPostPaymentOnboardingTakeover = hasSeenDdPostPaymentOnboardingTakeover,
                hasSeenPhoneAndEmailFlow = hasSeenPhoneAndEmailFlow,
                hasSeenDataBreachesFlow = hasSeenDataBreachesFlow,
                hasSeenPasswordManagerFlow = hasSeenPasswordManagerFlow,
                hasActivatedAndroid = dto.hasActivatedAndroid
            )
        }
    }
}
