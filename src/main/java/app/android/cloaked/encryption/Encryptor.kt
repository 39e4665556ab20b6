package app.android.cloaked.encryption

interface Encryptor {

    fun decrypt(text: String, wrapKeyTag: String?): String

    /**
     * Null text throws through the non-null assertion instead of returning null.
     */
    fun decrypt(text: String?): String? = decrypt(text!!, null)
}
