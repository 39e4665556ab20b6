/*
 * Sends a new spending-limit setting to the card API and mirrors it into local storage only when
 * that call returns without throwing. update works on the card linked to one cloak and then evicts
 * that cloak from the identity repository. updateDefault changes the profile-wide default instead.
 * Both catch any throwable, log it, and return it as a failed Result.
 */
package app.android.cloaked.features.wallet.spendinglimit

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.LocalDataNotPresentException
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.UpdateDefaultSpendingLimitRequest
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.repository.identity.IdentitiesRepository
import timber.log.Timber
import javax.inject.Inject

class UpdateSpendingLimitUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    cloakDataStore: RealmCloakDataStore,
    userProfileDataStore: RealmUserProfileDataStore,
    private val identityRepository: IdentitiesRepository
) {
    /**
     * The Realm-backed stores are held through their interfaces, so the rest of the class only
     * uses CloakDataStore and UserProfileDataStore methods.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    suspend fun update(
        cloakId: Long,
        setting: SpendingLimitSetting
    ): Result<Unit> {
        // If the cloak is missing or has no stored card, the method fails with
        // LocalDataNotPresentException before any network call. This path sits outside the try, so
        // it is not logged.
        val card = cloakDataStore.getCloakById(cloakId)?.cloakedCard
            ?: return Result.failure(LocalDataNotPresentException())

        return try {
            cloakedCardAPI.updateCloakedCard(
                card.id.value,
                PatchCloakedCardRequest.SpendingLimit(setting.value.amount, setting.period)
            )
            // The local write and the eviction run only after the patch succeeds, so a failed
            // request leaves the stored card unchanged.
            cloakDataStore.linkCardToCloak(
                cloakId,
                card.copy(spendingLimitSetting = setting)
            )
            identityRepository.evictCloak(cloakId)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            Result.failure(throwable)
        }
    }

    suspend fun updateDefault(setting: SpendingLimitSetting): Result<Unit> {
        return try {
            cloakedCardAPI.updateDefaultSpendingLimit(
                UpdateDefaultSpendingLimitRequest(setting.value.amount, setting.period)
            )
            userProfileDataStore.updateSpendingLimitSetting(setting)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            Result.failure(throwable)
        }
    }
}
