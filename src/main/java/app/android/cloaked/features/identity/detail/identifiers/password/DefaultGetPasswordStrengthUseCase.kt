package app.android.cloaked.features.identity.detail.identifiers.password

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.nulabinc.zxcvbn.Context
import com.nulabinc.zxcvbn.Matching
import com.nulabinc.zxcvbn.Scoring
import com.nulabinc.zxcvbn.StandardDictionaries
import com.nulabinc.zxcvbn.StandardKeyboards
import javax.inject.Inject

class DefaultGetPasswordStrengthUseCase @Inject constructor() : GetPasswordStrengthUseCase {

    /**
     * Empty input returns EMPTY without running the estimator.
     */
    override suspend fun get(password: String): PasswordStrength =
        withContext(Dispatchers.Default) {
            if (password.isEmpty()) {
                PasswordStrength.EMPTY
            } else {
                val context = Context(
                    StandardDictionaries.loadAllDictionaries().associateBy { it.name },
                    StandardKeyboards.loadAllKeyboards().associateBy { it.name },
                )
                val matches = Matching(context, emptyList<String>()).omnimatch(password)
                val result = Scoring(context).mostGuessableMatchSequence(password, matches)
                val guesses = result.guesses
                // Map the estimated number of guesses to a score from 0 to 4
                val delta = 5.0
                // Example: 5e5 guesses gives score 1 (WEAK), and 1e9 gives score 3 (MEDIUM). Values
                // from 1e10 + 5 upward give 4.
                result.score = when {
                    guesses < 1000.0 + delta -> 0
                    guesses < 1E06 + delta -> 1
                    guesses < 1E08 + delta -> 2
                    guesses < 1E10 + delta -> 3
                    else -> 4
                }
                val score = result.score
                // Five scores collapse into three levels: 0–1 WEAK, 2–3 MEDIUM, and 4 or above
                // STRONG.
                when (score) {
                    0, 1 -> PasswordStrength.WEAK
                    2, 3 -> PasswordStrength.MEDIUM
                    else -> PasswordStrength.STRONG
                }
            }
        }
}
