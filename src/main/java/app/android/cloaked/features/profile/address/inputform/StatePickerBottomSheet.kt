package app.android.cloaked.features.profile.address.inputform

import app.android.cloaked.features.design.components.DefaultBottomSheet

import kotlinx.parcelize.Parcelize

/**
 * Carries the selected state and the country whose states are offered, as plain strings so the
 * sheet can be parcelled.
 */
@Parcelize
data class StatePickerBottomSheet(val selectedState: String, val selectedCountry: String) : DefaultBottomSheet()
