/*
 * A plain enum with two constants and no fields or methods of its own.
 */
package app.android.cloaked.features.activity.detail.email.compose

/**
 * Recipient field of a composed email: the To list or the Cc list.
 */
enum class RecipientType {
    TO,
    CC,
}
