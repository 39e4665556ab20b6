package app.android.cloaked.features.profile.name

/**
 * A no-op implementation of [ProfileNameViewModelActions] and [ProfileNameViewModelStates].
 */
class FakeProfileNameViewModel : ProfileNameViewModelActions, ProfileNameViewModelStates {
    /**
     * Both handlers discard their input, so typed names are never stored anywhere.
     */
    override fun updateFirstName(newValue: String) {}

    override fun updateLastName(newValue: String) {}

}
