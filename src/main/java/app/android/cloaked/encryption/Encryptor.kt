package app.android.cloaked.encryption

interface Encryptor {

    /**
     * Encrypts the value; null or empty input gives null.
     */
    fun nonEmptyOrNull(value: String?): String?

    /**
     * Encrypts the text; empty text stays empty.
     */
    fun encrypt(text: String): String = nonEmptyOrNull(text) ?: ""

    fun decrypt(text: String, wrapKeyTag: String?): String

    /**
     * Null text throws through the non-null assertion instead of returning null.
     */
    fun decrypt(text: String?): String? = decrypt(text!!, null)
}
