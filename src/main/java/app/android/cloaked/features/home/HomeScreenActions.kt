package app.android.cloaked.features.home

import app.android.cloaked.features.common.CloakIdentifierType

/**
 * Callbacks for user events on the home screen. The caller keeps whatever state these change.
 */
internal interface HomeScreenActions {

    fun onSettingsClicked()

    fun onAccountClicked()

    fun onAddPhoneNumber()

    fun onRetry()

    fun onIdentifierSelected(cloakIdentifierType: CloakIdentifierType)

    fun onDismissSampleIdentity()

    fun onCreateSampleIdentity()
}
