/*
 * Argument keys shared by the notes screen's saved-state lookups.
 */
package app.android.cloaked.features.identity.detail.settings.notes

internal const val IDENTITY_ID_KEY = "identity_id"

internal const val IN_EDIT_MODE_KEY = "in_edit_mode"
