package app.android.cloaked.features.profile.home

/**
 * The ManageProfileViewModelActions interface defines the actions that can be performed
 * on the profile overview screen.
 */
interface ManageProfileViewModelActions {
    /**
     * Called whe the user wnats to change his name
     * */
    fun onNameClick()

    /**
     * Called whe the user wnats to change his gender
     * */
    fun onGenderClick()

    /**
     * Called whe the user wants to enter his birthday
     * */
    fun onBirthdayClick()

    /**
     * Called whe the user wants to enter his address
     * */
    fun onAddressClick()
}
