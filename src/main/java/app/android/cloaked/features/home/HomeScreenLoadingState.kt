/*
 * Records which home-screen loaders are showing; a non-null identifier type marks that type as
 * being created.
 */
package app.android.cloaked.features.home

import app.android.cloaked.features.common.CloakIdentifierType

data class HomeScreenLoadingState(
    val showLoaderForSampleIdentity: Boolean = false,
    val showEmptyIdentityCreationLoader: Boolean = false,
    val showIdentifierCreationLoader: CloakIdentifierType? = null
) {
    companion object {
        val sampleState = HomeScreenLoadingState()
    }

    /**
     * With the sample flag set every type reports loading; otherwise only the type equal to
     * showIdentifierCreationLoader does, and a null loader matches none.
     */
    fun isLoadingFor(cloakIdentifierType: CloakIdentifierType) =
        showLoaderForSampleIdentity || showIdentifierCreationLoader == cloakIdentifierType
}
