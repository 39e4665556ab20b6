/*
 * Holds the notes text and whether the notes identifier is shown.
 */
package app.android.cloaked.features.identity.detail.identifiers

data class CloakNotesState(
    val notes: String,
    val displayIdentifier: Boolean,
)
