package app.android.cloaked.features.profile.name

/**
 * Callbacks for editing the profile name; first and last name are reported separately, one call
 * per change.
 */
interface ProfileNameViewModelActions {
    fun onFirstNameChanged(name: String)
    fun onLastNameChanged(name: String)
}
