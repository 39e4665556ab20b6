/*
 * Backed by an Int, so fromValue(2) is V2, while fromValue(3) or null gives null, never a default
 * version.
 */
package app.android.cloaked.domain.entities

enum class EncryptionVersion(val value: Int) {
    V1(1),
    V2(2);

    companion object {
        /**
         * Null when the profile names no version or one this app does not know, so a stored null
         * reads back as null.
         */
        fun fromValue(value: Int?): EncryptionVersion? = entries.firstOrNull { it.value == value }
    }
}
