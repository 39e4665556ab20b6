/*
 * Keeps cloaked cards and their transactions in Realm through a RealmExecutor and maps stored rows
 * to domain objects for callers. Transaction reads are exposed as Flows built from queries, and
 * writes run inside executor.write blocks. The same identity and date-window filter is used both
 * to observe a page and to replace it, so a page load deletes the rows that the matching observer
 * shows. Every card edit goes through updateCard, which applies the change and then stamps
 * updatedAt.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCardTransaction
import app.android.cloaked.database.model.RmCloakedCard
import app.android.cloaked.database.model.merchantLockingStateToString
import app.android.cloaked.database.model.toCardTransaction
import app.android.cloaked.database.model.toCloakedCard
import app.android.cloaked.database.model.toRealmMonetaryValue
import app.android.cloaked.domain.entities.PaginationWindow
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.MerchantLockingState
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.time.ZonedDateTime
import javax.inject.Inject

class RealmCloakedCardDataStore @Inject constructor(
    private val executor: RealmExecutor,
) : CloakedCardDataStore {
    /**
     * Each optional condition is followed by and(), so the closing lessThan always completes the
     * chain. With identityId and fetchFrom both null, the query is just date < fetchUntil. The
     * lower bound is inclusive and the upper bound exclusive, so two windows that share a boundary
     * never both match a row.
     */
    private fun applyFilters(
        builder: RealmQueryBuilder,
        identityId: Long?,
        paginationWindow: PaginationWindow,
    ) = builder.apply {
        if (identityId != null) {
            equalTo(identityId, RmCardTransaction::identityId.name)
            and()
        }

        if (paginationWindow.fetchFrom != null) {
            greaterThanOrEqual(RmCardTransaction::date.name, paginationWindow.fetchFrom.fromZonedDateTime())
            and()
        }

        lessThan(RmCardTransaction::date.name, paginationWindow.fetchUntil.fromZonedDateTime())
    }

    /**
     * mapNotNull drops emissions where no row has this id. The flow stays silent until the
     * transaction is stored rather than emitting null.
     */
    override fun observeCardTransaction(id: String): Flow<CardTransaction> =
        executor
            .buildFlowQuery(RmCardTransaction::class) {
                equalTo(id, RmCardTransaction::id.name)
            }.mapNotNull { it.list.firstOrNull()?.toCardTransaction() }

    override suspend fun updateCardTransaction(
        id: String,
        note: String,
    ) {
        // When no row has the id, the safe call skips the assignment and the write changes
        // nothing.
        executor.write {
            findFirstUpdateable<RmCardTransaction>() { equalTo(id, RmCardTransaction::id.name) }
                ?.note = note
        }
    }

    override fun observeCardTransactions(
        paginationWindow: PaginationWindow,
        identityId: Long?,
    ): Flow<List<CardTransaction>> =
        executor
            .buildFlowQuery(RmCardTransaction::class) {
                applyFilters(this, identityId, paginationWindow)
            }.map { results -> results.list.map { it.toCardTransaction() } }

    override suspend fun loadCardTransactionsPage(
        transactions: ArrayList<CardTransaction>,
        paginationWindow: PaginationWindow,
        identityId: Long?,
    ) {
        executor.write {
            // The stored transactions of this window are replaced by the given page
            val queryToDelete = RealmQueryBuilder()
            applyFilters(queryToDelete, identityId, paginationWindow)
            // The query is built against the mutable realm of this write, so the found rows can be
            // deleted in the same transaction that inserts the new page.
            queryToDelete.buildQuery(RmCardTransaction::class, this).find().forEach { delete(it) }

            copyAllToRealm(transactions
                .map {
                    // Value-wrapped ids and status are unwrapped, and the amount and date are
                    // converted to their Realm forms. The other fields are copied as they are.
                    RmCardTransaction().apply {
                        id = it.id.value
                        cardId = it.cardId.value
                        this.identityId = it.identityId
                        fundingSourceId = it.fundingSourceId?.value
                        status = it.status.value
                        amount = it.amount.toRealmMonetaryValue()
                        date = it.date.fromZonedDateTime()
                        description = it.description
                        category = it.category
                        rejectionReason = it.rejectionReason
                        note = it.note
                    }
                })
        }
    }

    /**
     * The oldest stored card by createdAt is returned, or null when no card is stored.
     */
    override suspend fun getCard(): CloakedCard? =
        executor
            .find(RmCloakedCard::class) { sort(RmCloakedCard::createdAt.name, Sort.ASCENDING); limit(1) }
            .firstOrNull()
            ?.toCloakedCard()

    suspend fun updateCard(
        id: String,
        block: MutableRealm.(RmCloakedCard) -> Unit,
    ) {
        executor.write {
            val cloakedCard = findFirstUpdateable<RmCloakedCard>() { equalTo(id, RmCloakedCard::id.name) }
            // The caller's change runs first. updatedAt is only stamped when a card with the id
            // exists, so an unknown id leaves the database untouched.
            cloakedCard?.let { block(it) }
            cloakedCard?.updatedAt = RealmInstant.now()
        }
    }

    suspend fun updateLockedState(
        id: String,
        state: CloakedCardState,
    ) {
        updateCard(id) { it.state = state.value }
    }

    suspend fun updateMerchantLockingState(
        id: String,
        locked: Boolean,
    ) {
        updateCard(id) {
            // The boolean is mapped to a MerchantLockingState and then stored in its string form.
            it.merchantLockingState =
                (if (locked) MerchantLockingState.Locked else MerchantLockingState.Unlocked).merchantLockingStateToString()
        }
    }

    suspend fun updateNote(
        id: String,
        note: String,
    ) {
        updateCard(id) { it.note = note }
    }

    suspend fun updateSelfDestructDate(
        id: String,
        time: ZonedDateTime,
    ) {
        // The time is stored through fromZonedDateTime, the same conversion used for transaction
        // dates.
        updateCard(id) { it.selfDestructsAt = time.fromZonedDateTime() }
    }
}
