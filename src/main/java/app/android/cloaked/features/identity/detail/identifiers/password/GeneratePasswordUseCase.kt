/*
 * Contract for creating random passwords, optionally shaped by a generation model, and word
 * passphrases.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

interface GeneratePasswordUseCase {
    suspend fun generateRandomPassword(model: PasswordStrengthGenerationModel? = null): String
    fun generatePassphrase(count: Int): String
}
