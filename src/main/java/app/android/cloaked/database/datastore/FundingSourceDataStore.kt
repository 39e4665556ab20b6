package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.cards.FundingSource
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for card funding sources; funding source ids are strings, while most other
 * ids in this package are Long.
 */
interface FundingSourceDataStore {

    /** Inserts a new funding source into local persistence. */
    suspend fun insertFundingSource(fundingSource: FundingSource)

    /** Reactive stream of a funding source by id, or null when not present. */
    fun observeFundingSource(fundingSourceId: String): Flow<FundingSource?>

    /** Reactive stream of the primary funding source, or null when not present. */
    fun observePrimaryFundingSource(): Flow<FundingSource?>

    /** Updates an existing funding source in local persistence. */
    suspend fun updateFundingSource(fundingSource: FundingSource)

    /** Reactive stream of all cached funding sources. */
    fun observeAllFundingSources(): Flow<List<FundingSource>>

    /** Updates the nickname for the given funding source. */
    suspend fun updateFundingSourceNickname(fundingSourceId: String, nickname: String)

    /** Replaces all funding sources with the provided list. */
    suspend fun replaceFundingSources(fundingSources: List<FundingSource>)
}
