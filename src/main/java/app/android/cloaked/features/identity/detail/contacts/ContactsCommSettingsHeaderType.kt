/*
 * Selects one of three header variants on the identity's contacts tab.
 */
package app.android.cloaked.features.identity.detail.contacts

enum class ContactsCommSettingsHeaderType {
    NotReceivingActivity,
    ReceivingUnwantedActivity,
    NotReceivingEmailActivity,
}
