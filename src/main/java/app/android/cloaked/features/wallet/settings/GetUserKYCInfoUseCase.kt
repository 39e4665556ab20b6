/*
 * Loads the user's KYC name and address from the card API, stores them in the local profile store
 * and exposes them through a caching loader. get() builds a SimpleCachingDataLoader over the
 * store's observed KYC flow, with refreshUserKYCInfo as its load step, so a refresh writes to the
 * store and reaches callers through that same flow. refreshUserKYCInfo maps the API response into
 * domain types before storing it.
 */
package app.android.cloaked.features.wallet.settings

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.domain.entities.UserKYCInfo
import app.android.cloaked.features.profile.address.inputform.findStateByCode
import app.android.cloaked.features.profile.address.inputform.usStates
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class GetUserKYCInfoUseCase @Inject constructor(
  private val cardApi: CloakedCardAPI,
  userProfileDataStore: RealmUserProfileDataStore,
) {
  /**
   * The constructor takes the Realm-backed store, but this field is typed to the
   * UserProfileDataStore interface.
   */
  private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

  /**
   * shouldRefresh is passed on as the loader's startLoading flag.
   */
  fun get(
    coroutineScope: CoroutineScope,
    shouldRefresh: Boolean,
  ): SimpleCachingDataLoader<UserKYCInfo> {
    return SimpleCachingDataLoader(
      cachedDataFlow = userProfileDataStore.observeUserKYCInfo(),
      loadData = { refreshUserKYCInfo() },
      coroutineScope = coroutineScope,
      startLoading = shouldRefresh,
    )
  }

  suspend fun refreshUserKYCInfo() {
    val info = cardApi.getUserKYCInfo()

    // Each null address field becomes an empty string, the type is always Other and country is
    // always empty; a null stateCode yields state "".
    val address = info.address.let {
      Address(
        type = AddressType.Other,
        streetAddress = it.street.orEmpty(),
        unit = it.street2.orEmpty(),
        city = it.city.orEmpty(),
        // Resolve the state name from its code, falling back to the raw code
        state = usStates.findStateByCode(it.stateCode.orEmpty())?.name ?: it.stateCode.orEmpty(),
        postalCode = it.zipCode.orEmpty(),
        country = "",
      )
    }

    userProfileDataStore.updateUserKYCInfo(
      UserKYCInfo(
        address = address,
        firstName = info.firstName.orEmpty(),
        lastName = info.lastName.orEmpty(),
      )
    )
  }
}
