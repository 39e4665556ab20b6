/*
 * Holds the phone lists shown on the recovery screen, split into verified and non-verified, plus a
 * comingFromMFA flag. The two has-flags are derived from the lists, and companion instances give
 * an empty state and a filled sample.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import app.android.cloaked.domain.entities.PersonalPhone

data class RecoveryPhonesUiState(
    val comingFromMFA: Boolean,
    val verifiedPhones: List<PersonalPhone>,
    val nonVerifiedPhones: List<PersonalPhone>
) {
    /**
     * Computed once in the constructor; copy() builds a new instance, so the flags follow the new
     * lists.
     */
    val hasVerifiedPhones = verifiedPhones.isNotEmpty()
    val hasNonVerifiedPhones = nonVerifiedPhones.isNotEmpty()

    companion object {
        val empty = RecoveryPhonesUiState(
            comingFromMFA = false,
            verifiedPhones = listOf(),
            nonVerifiedPhones = listOf()
        )
        // Built from four copies of PersonalPhone.defaultPhone with ids 0 to 3, two per list, so
        // both has-flags are true.
        val sample : RecoveryPhonesUiState = run {

                val defaultPhone = PersonalPhone.defaultPhone
                val verifiedSample = listOf(
                    defaultPhone.copy(id = 0, verified = true),
                    defaultPhone.copy(id = 1, verified = false),
                )
                RecoveryPhonesUiState(
                    comingFromMFA = false,
                    verifiedPhones = verifiedSample,
                    nonVerifiedPhones = listOf(
                        defaultPhone.copy(id = 2, verified = false),
                        defaultPhone.copy(id = 3, verified = false),
                    )
                )
            }
    }
}
