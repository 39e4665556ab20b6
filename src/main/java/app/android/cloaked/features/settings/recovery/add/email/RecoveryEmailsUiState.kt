/*
 * Groups the user's recovery emails into verified and unverified lists, with a flag recording
 * whether the screen was reached from MFA. The class does not check each email's verified flag;
 * the caller decides which list each entry goes in. EMPTY is the blank starting state, and
 * WITH_EMAILS is sample data built from the test email.
 */
package app.android.cloaked.features.settings.recovery.add.email

import app.android.cloaked.domain.entities.PersonalEmail

data class RecoveryEmailsUiState(
    val comingFromMFA: Boolean,
    val verifiedEmails: List<PersonalEmail>,
    val nonVerifiedEmails: List<PersonalEmail>,
) {
    /**
     * Both flags are computed once, at construction. Because they are declared in the body, they
     * are left out of equals, hashCode and copy parameters.
     */
    val hasVerifiedEmails = verifiedEmails.isNotEmpty()

    val hasNonVerifiedEmails = nonVerifiedEmails.isNotEmpty()

    companion object {
        val EMPTY = RecoveryEmailsUiState(
            comingFromMFA = false,
            verifiedEmails = emptyList(),
            nonVerifiedEmails = emptyList(),
        )
        // Ids 1, 2 and 3 are set on the copies so the four entries can be told apart. The first
        // verified entry keeps the test email's own id and primary value.
        val WITH_EMAILS = RecoveryEmailsUiState(
            comingFromMFA = true,
            verifiedEmails = listOf(
                PersonalEmail.testEmail.copy(verified = true),
                PersonalEmail.testEmail.copy(id = 1, primary = false),
            ),
            nonVerifiedEmails = listOf(
                PersonalEmail.testEmail.copy(id = 2, verified = false),
                PersonalEmail.testEmail.copy(id = 3, verified = false, primary = false),
            ),
        )
    }
}
