/*
 * fromValue matches value exactly, so fromValue("post_box") is PostBox while fromValue("PostBox")
 * falls back to Other.
 */
package app.android.cloaked.domain.entities

enum class AddressType(val value: String) {
    Home("home"),
    Work("work"),
    School("school"),
    PostBox("post_box"),
    Other("other");

    companion object {
        /**
         * A missing or unrecognised type is Other.
         */
        fun fromValue(value: String?): AddressType = entries.firstOrNull { it.value == value } ?: Other
    }
}
