/*
 * Two failure cases: renaming the identity and changing its website.
 */
package app.android.cloaked.features.identity.detail

/**
 * Which update of the identity failed on the identity detail screen.
 */
enum class CloakDetailErrorType {
    UpdateName,
    UpdateWebsite,
}
