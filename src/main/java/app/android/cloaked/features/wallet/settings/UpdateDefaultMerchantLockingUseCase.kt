/*
 * Pushes the default merchant-locking choice to the card API and reports the outcome as a Result
 * instead of throwing.
 */
package app.android.cloaked.features.wallet.settings

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.UpdateDefaultMerchantLockingRequest
import javax.inject.Inject

class UpdateDefaultMerchantLockingUseCase @Inject constructor(
  private val cardApi: CloakedCardAPI,
  userProfileDataStore: RealmUserProfileDataStore,
) {
  private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

  suspend fun update(enabled: Boolean): Result<Unit> {
    return try {
      cardApi.updateDefaultMerchantLocking(UpdateDefaultMerchantLockingRequest(enabled))
      // Reached only if the API call did not throw, so the stored flag changes only after a
      // successful request.
      userProfileDataStore.setUserFlag(enabled)
      Result.success(Unit)
    } catch (throwable: Throwable) {
      // A failure from either the API or the store is returned as Result.failure carrying the
      // original throwable.
      RequestError.throwableToRequestError(throwable)
      Result.failure(throwable)
    }
  }
}
