/*
 * Hands out an Encryptor to callers that need one.
 */
package app.android.cloaked.encryption

interface ProvideEncryptor {
    fun get(): Encryptor
}
