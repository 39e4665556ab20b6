package app.android.cloaked.features.identity.detail.identifiers.password

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oa.d_2
import oa.f_2
import oa.k_2

class DefaultGetPasswordStrengthUseCase : GetPasswordStrengthUseCase {

    /**
     * Empty input returns NONE without running the estimator.
     */
    override suspend fun get(password: String): PasswordStrength =
        withContext(Dispatchers.Default) {
            if (password.isEmpty()) {
                PasswordStrength.NONE
            } else {
                val context = k_2().a
                val matches = d_2(context, emptyList<String>()).a(password)
                val result = f_2(context).a(password, matches)
                val guesses = result.a
                // Map the estimated number of guesses to a score from 0 to 4
                val delta = 5.0
                // Example: 5e5 guesses gives score 1 (WEAK), and 1e9 gives score 3 (FAIR). Values
                // from 1e10 + 5 upward give 4.
                result.b = when {
                    guesses < 1000.0 + delta -> 0
                    guesses < 1E06 + delta -> 1
                    guesses < 1E08 + delta -> 2
                    guesses < 1E10 + delta -> 3
                    else -> 4
                }
                val score = result.b
                // Five scores collapse into three levels: 0–1 WEAK, 2–3 FAIR, and 4 or above
                // STRONG.
                when (score) {
                    0, 1 -> PasswordStrength.WEAK
                    2, 3 -> PasswordStrength.FAIR
                    else -> PasswordStrength.STRONG
                }
            }
        }
}
