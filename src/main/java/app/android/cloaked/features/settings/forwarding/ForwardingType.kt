/*
 * The two global forwarding settings: email, and calls with texts.
 */
package app.android.cloaked.features.settings.forwarding

/**
 * Which global forwarding setting a section stands for.
 */
enum class ForwardingType {
    EMAIL,
    CALL_TEXT,
}
