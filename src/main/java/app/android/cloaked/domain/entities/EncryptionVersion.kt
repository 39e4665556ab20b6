package app.android.cloaked.domain.entities

enum class EncryptionVersion(val value: Int) {
    V1(1),
    V2(2);

    companion object {
        /**
         * A profile that names no version is on the first one.
         */
        fun fromValue(value: Int?): EncryptionVersion = entries.firstOrNull { it.value == value } ?: V1
    }
}
