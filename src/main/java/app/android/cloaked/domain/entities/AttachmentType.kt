/*
 * Kinds of message attachment; carries no server string, unlike most enums here.
 */
package app.android.cloaked.domain.entities

enum class AttachmentType {
    IMAGE,
    GIF,
    PDF,
    FILE,
}
