package app.android.cloaked.features.identity.select

/**
 * Creates the select-identity view model for a given requester.
 */
internal fun interface SelectIdentityViewModelFactory {
    /**
     * Each requester gets its own view model bound to it.
     */
    fun create(identitySelector: SelectIdentityRequester): SelectIdentityViewModel
}
