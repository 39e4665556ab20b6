/*
 * Models each onboarding flag update as a subtype pairing a string key with a boolean value, so
 * callers can pass any flag through one sealed type and branch over it exhaustively with when.
 * Each subtype fixes its key in a getter and gives its value a default, true for most and false
 * for two, so a bare constructor call usually marks a step as seen or dismissed.
 */
package app.android.cloaked.domain.entities

/**
 * The key has no backing field and sits outside the constructor, so copy(), equals and hashCode
 * see only value.
 */
sealed interface UpdateOnboardingFlag {
    val key: String
    val value: Boolean

    data class HasSeenPhoneAndEmailFlow(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_seen_phone_and_email_flow"
    }

    data class HasDismissedAutofillReminder(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_dismissed_autofill_reminder"
    }

    data class HasDismissedInviteFriendsReminder(
        override val value: Boolean = false
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = ""
    }


    data class HasDismissedBiometricsReminder(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_dismissed_biometrics_reminder"
    }

    data class HasDismissedMfaReminder(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_dismissed_mfa_reminder"
    }

    data class HasDismissedChecklistReminder(
        override val value: Boolean = false,
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = ""
    }

    data class HasSeenDataBreachesFlow(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_seen_data_breaches_flow"
    }

    data class HasSeenPasswordManagerFlow(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_seen_password_manager_flow"
    }

    data class HasSeenPlansModal(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_seen_plans_modal"
    }

    data class HasActivatedAndroid(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_activated_android"
    }

    /**
     * The key ends at _takeover, without the _flow suffix that the class name carries.
     */
    data class HasSeenDdPostPaymentOnboardingTakeoverFlow(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_seen_dd_post_payment_onboarding_takeover"
    }

    data class HasCreatedSampleIdentity(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_created_sample_identity"
    }

    /**
     * The key written here does not follow the class name: it is has_completed_mobile_onboarding,
     * so search by that key, not by the name.
     */
    data class HasSeenSampleIdentity(
        override val value: Boolean = true
    ) : UpdateOnboardingFlag {
        override val key: String
            get() = "has_completed_mobile_onboarding"
    }
}
