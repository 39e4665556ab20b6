/*
 * Each constant pairs an identifier kind with a fixed lowercase string, so callers compare enum
 * values and pass the string on.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

/**
 * The kind of identifier an options or delete sheet is about; value is its lowercase name, used
 * as clipboard label and copy id.
 */
enum class CloakIdentifierType(val value: String) {
    EMAIL("email"),
    PHONE("phone"),
    PASSWORD("password"),
    USERNAME("username"),
    CARD("card"),
    OTHER("other"),
    WEBSITE("website"),
}
