/*
 * One constant per way of reaching the cloak detail screen; ActivityDetail is the first entry.
 */
package app.android.cloaked.features.identity.detail

/**
 * Where the cloak detail screen was opened from (the "from_source" argument). The first entry and
 * PendingContacts open the screen on its contacts tab.
 */
enum class CloakDetailFromSource {
    ActivityDetail,
    PendingContacts,
    PushNotification,
    CloakCreation,
    SampleCloakCreation,
    Autofill,
    DataBreaches,
    Other
}
