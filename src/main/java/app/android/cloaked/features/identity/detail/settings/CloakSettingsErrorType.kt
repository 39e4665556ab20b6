/*
 * Tags each CloakSettingsError with the kind of settings action that failed; the view model picks
 * one per request.
 */
package app.android.cloaked.features.identity.detail.settings

/**
 * What failed on the identity settings screen.
 */
enum class CloakSettingsErrorType {
    Save,
    GetOldSettings,
    SaveCommunication,
    SaveForwarding,
    Toggle,
    Card,
    UpdateName,
    UpdateWebsite,
    RemoveWebsite,
}
