/*
 * A plain enum of four constants with no fields or methods of its own.
 */
package app.android.cloaked.features.activity.init

/**
 * Kind of contact an init-activity sheet is about: the email, the DM email, the text or the call
 * flow.
 */
enum class InitActivityInformationalSheetType {
    Email,
    EmailDm,
    Text,
    Call,
}
