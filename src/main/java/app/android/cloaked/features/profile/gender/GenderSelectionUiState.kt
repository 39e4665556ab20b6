/*
 * Maps a Gender to four flags with exactly one set, so each option can read its own selected
 * state.
 */
package app.android.cloaked.features.profile.gender

import app.android.cloaked.utils.constants.Gender

fun Gender.toUiState(): GenderSelectionUiState = when(this) {
    Gender.FEMALE -> GenderSelectionUiState(true, false, false, false)
    Gender.MALE -> GenderSelectionUiState(false, true, false, false)
    Gender.NON_BINARY -> GenderSelectionUiState(false, false, true, false)
    else -> GenderSelectionUiState(false, false, false, true)
}

data class GenderSelectionUiState(
    val isFemale: Boolean,
    val isMale: Boolean,
    val isNonBinary: Boolean,
    val isPreferNotToSay: Boolean,
)
