/*
 * Carries one flag telling settings whether to request contacts permission.
 */
package app.android.cloaked.features.settings

data class ContactSyncUiState(
    val requestPermission: Boolean,
) {
    companion object {
        val disabled = ContactSyncUiState(false)
    }
}
