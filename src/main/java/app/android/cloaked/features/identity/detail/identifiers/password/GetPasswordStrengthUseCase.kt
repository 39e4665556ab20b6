/*
 * Contract for rating a password asynchronously as a PasswordStrength level.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

interface GetPasswordStrengthUseCase {
    suspend fun get(password: String): PasswordStrength
}
