/*
 * Applies a user's change to one card setting: lock state, merchant locking, self-destruct date or
 * note. Each method first sends the change to the server, then writes it to the local Realm card
 * store, then evicts the identity's cloak from the identities repository. The whole sequence runs
 * inside a try that turns any thrown Throwable into Result.failure. If the API call throws, the
 * local store and repository are left untouched; if a later step throws, the server already holds
 * the new value.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.SelfDestructOption
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.toExpiryDate
import app.android.cloaked.repository.identity.IdentitiesRepository
import javax.inject.Inject

class UpdateCloakedCardSettingsUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    private val identityRepository: IdentitiesRepository,
    private val cloakedCardDataStore: RealmCloakedCardDataStore,
    dateTimeProvider: DefaultDateTimeProvider,
) {
    /**
     * Kept as the DateTimeProvider type although the constructor takes the default implementation;
     * only updateSelfDestructSetting reads it, through getNow.
     */
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    suspend fun updateIsCardLocked(isLocked: Boolean, identityId: Long, cardId: String): Result<Unit> {
        return try {
            // The lock endpoint takes the strings "lock" or "unlock", not the boolean.
            val lockState = if (isLocked) "lock" else "unlock"
            cloakedCardAPI.setCardLockState(
                identityId = identityId,
                cardId = cardId,
                lockOrUnlock = lockState
            )

            // Locking from here is recorded locally as LockedByUser, not as any other locked
            // state.
            val state = if (isLocked) CloakedCardState.LockedByUser else CloakedCardState.Unlocked
            cloakedCardDataStore.updateLockedState(id = cardId, state)
            identityRepository.evictCloak(identityId)

            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    suspend fun updateMerchantLocking(isLocked: Boolean, identityId: Long, cardId: String): Result<Unit> {
        return try {
            // The request carries only the merchant-locking flag for this card.
            val request = PatchCloakedCardRequest.MerchantLocking(isMerchantLocked = isLocked)
            cloakedCardAPI.updateCloakedCard(cardId, request)
            cloakedCardDataStore.updateMerchantLockingState(
                id = cardId,
                locked = isLocked
            )
            identityRepository.evictCloak(identityId)

            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    suspend fun updateSelfDestructSetting(
        option: SelfDestructOption,
        identityId: Long,
        cardId: String
    ): Result<Unit> {
        return try {
            // The expiry is computed once from the current time, so the API and the local store
            // receive the same instant.
            val selfDestructAt = option.toExpiryDate(now = dateTimeProvider.getNow())

            cloakedCardAPI.updateCloakedCard(cardId, PatchCloakedCardRequest.SelfDestructDate(selfDestructAt))
            cloakedCardDataStore.updateSelfDestructDate(cardId, time = selfDestructAt)
            identityRepository.evictCloak(identityId)

            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    suspend fun updateNote(
        identityId: Long,
        note: String,
        cardId: String
    ): Result<Unit> {
        return try {
            // The note goes out exactly as given, and an empty string is sent and stored
            // unchanged.
            cloakedCardAPI.updateCloakedCard(cardId, PatchCloakedCardRequest.Note(note))
            cloakedCardDataStore.updateNote(cardId, note)
            identityRepository.evictCloak(identityId)

            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
