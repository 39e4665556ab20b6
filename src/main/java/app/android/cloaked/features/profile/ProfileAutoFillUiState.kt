/*
 * Wraps a stored autofill record and derives display values from it lazily, each computed once on
 * first read.
 */
package app.android.cloaked.features.profile

import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.utils.constants.Gender

class ProfileAutoFillUiState(val autofill: UserStoreAutofill) {

    val firstName by lazy { autofill.firstName.orEmpty() }

    val lastName by lazy { autofill.lastName.orEmpty() }

    /**
     * Both names missing gives " ", which is blank and so becomes empty; a single name such as
     * "Ana" keeps its trailing space.
     */
    val fullName by lazy { "$firstName $lastName".run { if (isNotBlank()) this else "" } }

    val gender by lazy {
        // Any sex value matching no Gender entry, including null, falls back to PREFER_NOT_TO_SAY.
        Gender.values().firstOrNull { it.value == autofill.sex } ?: Gender.PREFER_NOT_TO_SAY
    }

    val dateOfBirth by lazy {
        autofill.dob?.let { it.parseDate() }
    }

    val completeAddress by lazy {
        listOf(
            autofill.streetAddress,
            autofill.unitOrAptNumber,
            autofill.city,
            autofill.state,
            autofill.zipCode,
            autofill.countryName
        ).filterNot { it.isNullOrEmpty() }.joinToString(", ")
    }

    val isGenderProvided by lazy {
        when (gender) {
            Gender.MALE, Gender.FEMALE, Gender.NON_BINARY -> true
            Gender.PREFER_NOT_TO_SAY -> false
        }
    }
}
