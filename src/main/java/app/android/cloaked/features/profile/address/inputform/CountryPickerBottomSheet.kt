/*
 * Country-picker bottom sheet carrying the selected country string; Parcelize generates its
 * parceling.
 */
package app.android.cloaked.features.profile.address.inputform

import app.android.cloaked.features.design.components.DefaultBottomSheet

import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryPickerBottomSheet(val selectedCountry: String) : DefaultBottomSheet()
