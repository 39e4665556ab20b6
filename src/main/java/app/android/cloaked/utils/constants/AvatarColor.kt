/*
 * Enumerates the avatar colours, each carrying a hex colour string in #RRGGBB form.
 */
package app.android.cloaked.utils.constants

/**
 * Avatar colour a contact or identity can be given; hex is the first colour of its pair.
 */
enum class AvatarColor(val hex: String) {
    SPIRIT_ROSE("#E75D72"),
    CREST_BLUE("#0094C6"),
    ARCTIC_LIME("#E0FF4F"),
    VIOLET_REFLECTION("#9C95DC"),
    CARIBBEAN_GREEN("#00C49A"),
    FOAM_BLUE("#5ADBFF"),
}
