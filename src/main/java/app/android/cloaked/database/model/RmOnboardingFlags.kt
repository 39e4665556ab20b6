package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Which onboarding reminders and flows the user has dismissed or seen; all start false.
 */
class RmOnboardingFlags : EmbeddedRealmObject {
    var hasDismissedBiometricsReminder: Boolean = false
    var hasDismissedMfaReminder: Boolean = false
    var hasDismissedAutofillReminder: Boolean = false
    var hasDismissedChecklistReminder: Boolean = false
    var hasDismissedInviteFriendsReminder: Boolean = false
    var hasSeenDdPostPaymentOnboardingTakeover: Boolean = false
    var hasSeenPhoneAndEmailFlow: Boolean = false
    var hasSeenDataBreachesFlow: Boolean = false
    var hasSeenPasswordManagerFlow: Boolean = false
    var hasActivatedAndroid: Boolean = false
}
