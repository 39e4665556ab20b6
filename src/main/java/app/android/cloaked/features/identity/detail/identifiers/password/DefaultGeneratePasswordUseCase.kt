/*
 * Generates random passwords from the character types a generation model enables, and passphrases
 * through randomWords. For each password position it first picks a character set, avoiding the
 * previous position's set whenever more than one set is enabled. It then draws one character from
 * that set with SecureRandom, all on the Default dispatcher.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import app.android.cloaked.utils.randomWords
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class DefaultGeneratePasswordUseCase @Inject constructor() : GeneratePasswordUseCase {

    private val uppercaseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
    private val lowercaseChars = "abcdefghijklmnopqrstuvwxyz".toCharArray()
    private val digitChars = "0123456789".toCharArray()
    private val symbolChars = "@#\$%-:.|~*(){!};".toCharArray()

    override suspend fun generateRandomPassword(model: PasswordStrengthGenerationModel?): String =
        withContext(Dispatchers.Default) {
            // A null model, or a model that enables no types, uses all four sets.
            val enabledSets = if (model == null) {
                listOf(uppercaseChars, lowercaseChars, digitChars, symbolChars)
            } else {
                buildList {
                    if (model.hasLetters) { add(uppercaseChars); add(lowercaseChars) }
                    if (model.hasDigits) add(digitChars)
                    if (model.hasSymbols) add(symbolChars)
                }.ifEmpty { listOf(uppercaseChars, lowercaseChars, digitChars, symbolChars) }
            }

            // Without a model, the password is 16 characters long.
            val targetLength = model?.selectedLength ?: 16
            // Pick a character set for each position, never the same set twice in a row
            val setOrder = mutableListOf<Int>()
            repeat(targetLength) {
                // Example: with only hasDigits set there is one set, so idx is always 0 and all 16
                // characters are digits. A length of 0 or less gives an empty string.
                val idx = if (enabledSets.size <= 1) 0 else {
                    var n = SecureRandom().nextInt(enabledSets.size)
                    while (setOrder.lastOrNull() == n) n = SecureRandom().nextInt(enabledSets.size)
                    n
                }
                setOrder.add(idx)
            }
            setOrder.map { enabledSets[it] }
                .fold(initial = "") { acc, chars ->
                    acc + chars[SecureRandom().nextInt(chars.size)]
                }
        }

    override fun generatePassphrase(count: Int): String {
        val separator = "."
        return randomWords(count, separator)
    }
}
