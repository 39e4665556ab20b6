package app.android.cloaked.features.identity.select

import dagger.assisted.AssistedFactory

/**
 * Creates the select-identity view model for a given requester.
 */
@AssistedFactory
internal fun interface SelectIdentityViewModelFactory {
    /**
     * Each requester gets its own view model bound to it.
     */
    fun create(identitySelector: SelectIdentityRequester): SelectIdentityViewModel
}
