/*
 * Backs the attach-TOTP screen as the requester for the identity picker. It reads the secret from
 * the saved navigation arguments and offers only identities that have no TOTP secret yet. On
 * submission it either uses the chosen identity or creates a new one, then stores the secret on
 * it. A failure in creating or saving is emitted on requestErrors and ends the flow. On success it
 * publishes the secret as a navigation result and opens the identity's detail screen.
 */
package app.android.cloaked.features.totp.attach

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.TotpEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.select.SelectIdentityRequester
import app.android.cloaked.features.wallet.create.SelectOrCreateIdentityData
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AttachTotpToIdentityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    identityRepository: IdentitiesRepository,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository
): ViewModel(), SelectIdentityRequester {
    val identitiesRepository: IdentitiesRepository = identityRepository
    val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository
    /**
     * checkNotNull throws IllegalStateException when the required totp_secret argument is absent,
     * so the view model cannot be built without a secret.
     */
    val totpSecret = TotpSecret(checkNotNull(savedStateHandle.get<String>(AttachTotpDestination.totpSecretArgument.name)))
    /**
     * Carries failures from submitIdentitySelection to the UI, which shows each one as a snackbar.
     */
    val requestErrors = UiEventsFlow<RequestError>()

    init {
        // Runs in init, so the screen event is tracked once for each view model instance.
        analyticsManager.track(TotpEvent.AttachTotpToIdentityScreen)
    }

    /**
     * Keeps only identities without a TOTP secret, in their original order. For example, A (no
     * secret) and B (has a secret) give [A].
     */
    override fun mapToItems(identities: List<Cloak>): ArrayList<Cloak> {
        val items = arrayListOf<Cloak>()
        identities.forEach { identity ->
            if (identity.totpSecret == null) {
                items.add(identity)
            }
        }
        return items
    }

    override suspend fun submitIdentitySelection(data: SelectOrCreateIdentityData) {
        //Either create a new identity or use the selected one
        val identityId: Long
        val selectedIdentityId = data.identityId
        // A non-null id means an existing identity was picked. Null means a new one is created
        // from the name and website in data.
        if (selectedIdentityId != null) {
            identityId = selectedIdentityId
        } else {
            //Create a new identity
            val createResult = identitiesRepository.createCloak(
                withEmail = false,
                withPhone = false,
                name = data.name,
                websiteUrl = data.websiteUrl ?: ""
            )
            // On a failed create, the error is emitted and the method returns, so no secret is
            // saved and no navigation happens.
            createResult.exceptionOrNull()?.let {
                requestErrors.emit(RequestError.fromThrowable(it))
                return
            }
            // Reached only after the failure case has returned, so getOrThrow yields the created
            // cloak.
            identityId = createResult.getOrThrow().id
        }
        //Save the TOTP secret in the identity
        identityCustomFieldRepository.saveTotpSecret(
            identityId = identityId, totpSecret = totpSecret
        ).exceptionOrNull()?.let {
            // A failed save is reported in the same way and stops before the result is set or
            // navigation starts.
            requestErrors.emit(RequestError.fromThrowable(it))
            return
        }
        //Succeeded. Return the TOTP secret to the caller
        navigator.setResult(NavigationResult("add_totp_success_result_key", totpSecret))
        //Navigate to the identity detail screen
        navigator.navigate(IdentityDestination.Detail(identityId = identityId, inBottomNavigation = false))
    }
}
