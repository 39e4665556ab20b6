/*
 * Fetches the default card settings from the card API and writes them into the user profile store.
 * refreshData does the fetch and write. get builds a SimpleCachingDataLoader from the store's
 * observed settings and uses refreshData as its load step, so fresh settings reach readers by way
 * of the store.
 */
package app.android.cloaked.features.wallet.spendinglimit

import kotlinx.coroutines.CoroutineScope

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.models.cards.toSpendingLimitSetting
import app.android.cloaked.domain.entities.cards.DefaultCardSettings
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import javax.inject.Inject

class GetDefaultCardSettingsUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    userProfileDataStore: RealmUserProfileDataStore,
) {

    /**
     * The Realm-backed store is held as UserProfileDataStore, so only that type's members are used
     * here.
     */
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    suspend fun refreshData() {
        // numberOfTransactions, spendingPeriod and spendingLimit combine into one spending limit
        // setting, and expiration becomes lifetimeInMonths. Nothing is caught, so an API failure
        // reaches the caller and the stored settings stay as they were.
        with(cloakedCardAPI.getDefaultCardSettings()) {
            userProfileDataStore.updateDefaultCardSettings(
                DefaultCardSettings(
                    spendingLimitSetting = toSpendingLimitSetting(numberOfTransactions, spendingPeriod, spendingLimit),
                    isMerchantLocked = this.isMerchantLocked,
                    lifetimeInMonths = this.expiration
                )
            )
        }
    }

    fun get(
        coroutineScope: CoroutineScope,
        refreshInBackground: Boolean = false
    ): SimpleCachingDataLoader<DefaultCardSettings> = SimpleCachingDataLoader(
        cachedDataFlow = userProfileDataStore.observeDefaultCardSettings(),
        loadData = { refreshData() },
        coroutineScope = coroutineScope,
        startLoading = refreshInBackground
    )

}
