/*
 * A click handler for the recipient info box preview that does nothing.
 */
package app.android.cloaked.features.activity.detail.email

val RecipientInfoBoxPreviewEmptyAction: () -> Unit = {}
