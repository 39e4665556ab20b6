/*
 * Picks between two empty-state variants for the approved contacts list.
 */
package app.android.cloaked.features.identity.detail.contacts

enum class ApprovedContactsEmptyStateType {
    Default,
    ShowChangeCommSettingsOption,
}
