package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.cards.CloakedCard
import kotlinx.coroutines.flow.Flow

/**
 * Domain-facing contract for identity persistence, exposing reactive and suspend APIs.
 */
interface CloakDataStore {

    /**
     * Observes a specific identity by its id.
     */
    fun observeCloakChanges(cloakId: Long): Flow<Cloak>

    /**
     * Observes cloaks that have a linked card, emitting again whenever that set changes.
     */
    fun getAllCloaksWithCard(): Flow<List<Cloak>>

    /**
     * Each of these three setters changes one flag on the cloak with the given id; true sets the
     * flag and false clears it.
     */
    suspend fun setCloakMuted(cloakId: Long, muted: Boolean)
    suspend fun setCloakFavorited(cloakId: Long, favorite: Boolean)
    suspend fun setCloakPinned(cloakId: Long, pin: Boolean)

    /**
     * Inserts new identities.
     */
    suspend fun insertCloaks(identities: List<Cloak>)

    /**
     * Updates an existing identity.
     */
    suspend fun updateCloak(identity: Cloak)

    /**
     * Deletes an identity by id.
     */
    suspend fun deleteCloak(identityId: Long)

    /**
     * Updates the display name of an identity.
     */
    suspend fun updateCloakDisplayName(identityId: Long, displayName: String)

    /**
     * Updates the note of an identity.
     */
    suspend fun updateCloakNote(identityId: Long, notes: String)

    /**
     * Observes favorited identities as domain entities.
     */
    fun getFavoritedCloaks(): Flow<List<Cloak>>
    /**
     * Archives the identity with the given id; unlike deleteCloak, the call does not name removal.
     */
    suspend fun archiveCloak(identityId: Long)
    /**
     * Observes every cloak held locally, emitting the full list on each change.
     */
    fun getAllCloaks(): Flow<List<Cloak>>

    /**
     * Deletes the stored custom field with the given id.
     */
    suspend fun findCloakByAlias(
        cloakId: String
    )

    /**
     * Updates the alias for an identity.
     */
    suspend fun updateCloakLabel(identityId: Long, alias: String)

    /**
     * Updates the URL for an identity.
     */
    suspend fun updateCloakUrl(identityId: Long, url: String?)

    /**
     * Returns the number of identities stored in the local cache.
     */
    suspend fun getCloakCount(): Long

    /**
     * One-shot check of whether the identity with the given id is active.
     */
    suspend fun isCloakActive(identityId: Long): Boolean

    /**
     * Observes cloaks matching the query text under the given search criteria.
     */
    fun searchForCloaks(
        query: String,
        identityDomains: List<IdentitySearchCriteria>
    ): Flow<List<Cloak>>

    /**
     * Returns the most recently used identities as domain entities.
     */
    fun getRecentlyUsedCloaks(): Flow<List<Cloak>>

    /**
     * Saves autofill data to an existing identity.
     */
    suspend fun saveCloakAutofill(identityId: Long, autofillData: RmIdentityAutofill)

    /**
     * Adds a custom field to an existing identity.
     */
    suspend fun addCustomFieldToCloak(identityId: Long, customField: IdentityCustomField)

    /**
     * Updates an existing identity with shared data information.
     */
    suspend fun updateCloakSharedData(identityId: Long, identitySharedData: IdentitySharedData?)

    /**
     * Updates an existing identity with totp secret.
     */
    suspend fun updateTotpSecret(identityId: Long, totpSecretData: TotpSecretData?)

    /**
     * Links a cloaked email to an identity.
     */
    suspend fun linkEmailToCloak(email: CloakedEmail?, identityId: Long)

    /**
     * Saves cloaked phone number to an existing identity.
     */
    suspend fun saveCloakedPhoneNumber(phoneNumber: CloakedPhoneNumber?, identityId: Long)

    /**
     * Looks up multiple cloaks by their ids.
     */
    fun getCloaksByIds(identityIds: Set<Long>): Flow<List<Cloak>>

    /**
     * Links a card to an existing identity.
     */
    suspend fun linkCardToCloak(identityId: Long, cloakedCard: CloakedCard?)

    /**
     * Returns currently muted identities as domain entities.
     */
    fun getMutedCloaks(): Flow<List<Cloak>>

    /**
     * Deletes multiple cloaks by their id.
     */
    suspend fun deleteCloaks(ids: List<Long>)

    /**
     * Returns a single identity by its id.
     */
    suspend fun getCloakById(identityId: Long): Cloak?

    /**
     * Observes the support cloak; emits null while there is none.
     * */
    fun observeSupportCloakChanges(): Flow<Cloak?>

}
