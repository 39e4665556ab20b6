/*
 * Lists the user actions the address screen can call: the field setters and the two picker
 * openers.
 */
package app.android.cloaked.features.profile.address

interface ProfileAddressViewModelActions {
    fun setZipCode(newValue: String)

    fun openCountryPicker()

    fun setStreetNumber(newValue: String)

    fun openStatePicker()

    fun setApartmentNumber(newValue: String)

    fun setCity(newValue: String)
}
