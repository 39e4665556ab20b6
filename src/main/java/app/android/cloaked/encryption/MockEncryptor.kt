package app.android.cloaked.encryption

/**
 * Passes text through untouched, turning only null or empty input into null.
 */
class MockEncryptor : Encryptor {
    override fun decrypt(text: String?): String? {
        return if (text.isNullOrEmpty()) {
            null
        } else text
    }

    override fun nonEmptyOrNull(value: String?): String? = decrypt(value)

    override fun decrypt(text: String, wrapKeyTag: String?): String {
        return text
    }
}
