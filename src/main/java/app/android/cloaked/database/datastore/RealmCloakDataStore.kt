package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.buildFlowQuery
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.types.RealmInstant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

import queries.findFirst

/**
 * Class responsible for interfacing with the cloaks
 * @param mapperProvider Used to get mappers for the cloaks
 */
class RealmCloakDataStore(
    mapperProvider: MapperProvider,
    val realmExecutor: RealmExecutor
) : CloakDataStore {

    /**
     * Each mapper is fetched once at construction by its type pair, so a provider without that
     * pair registered fails when the store is built.
     */
    val identityMapper: Mapper<RmIdentity, Cloak> = mapperProvider.getMapper()
    val emailMapper: Mapper<RmCloakedEmail, CloakedEmail> = mapperProvider.getMapper()
    val phoneMapper: Mapper<RmCloakedPhone, CloakedPhoneNumber> = mapperProvider.getMapper()
    val passwordMapper: Mapper<RmStorePassword, CloakPassword> = mapperProvider.getMapper()
    val shareDataMapper: Mapper<RmIdentityShareData, IdentitySharedData> = mapperProvider.getMapper()

    /**
     * Each emission maps the whole result list again, so every change to any identity remaps all
     * of them.
     */
    override fun getAllCloaks(): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, buildFlowQuery())
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    /**
     * Returns null when no identity matches the id; nothing is mapped in that case.
     */
    override suspend fun getCloakById(id: Long): Cloak? {
        return realmExecutor.findFirst(RmIdentity::class, cloakByIdQuery(id))
            ?.let { identityMapper.toEntity(it) }
    }

    /**
     * Uses mapNotNull, so an empty result emits nothing rather than null;
     * observeSupportCloakChanges uses map and does emit null.
     */
    override fun observeCloakChanges(id: Long): Flow<Cloak?> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, cloakChangesQuery(id))
            .mapNotNull { identities -> identities.firstOrNull()?.let { identityMapper.toEntity(it) } }
    }

    override suspend fun updateIdentityWebsiteUrl(identityId: Long, websiteUrl: String?) {
        updateIdentity(identityId, websiteUrlUpdate(websiteUrl))
    }

    override suspend fun saveOrUpdateCloak(cloak: Cloak) {
        // The whole save goes through a single realmExecutor.write call, with this store passed in
        // so the write can use its mappers.
        realmExecutor.write(saveOrUpdateCloakWrite(this, cloak))
    }

    override suspend fun saveOrUpdateCloaks(cloaks: List<Cloak>) {
        // All cloaks in the list are saved by one write call rather than one write per cloak.
        realmExecutor.write(saveOrUpdateCloaksWrite(this, cloaks))
    }

    override suspend fun updateIdentityCloakedPhone(number: CloakedPhoneNumber?, identityId: Long) {
        updateIdentity(identityId, cloakedPhoneUpdate(number, this))
    }

    override suspend fun updateIdentityFavoriteStatus(id: Long, favorited: Boolean) {
        updateIdentity(id, favoriteStatusUpdate(favorited))
    }

    override suspend fun updateIdentityPassword(id: Long) {
        updateIdentity(id, passwordUpdate(this))
    }

    override fun getFavoritedCloaks(): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, favoritedCloaksQuery)
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    override fun getRecentlyUsedCloaks(): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, recentlyUsedCloaksQuery())
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    override fun searchForCloaks(searchTerm: String, searchCriteria: List<String>): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, searchForCloaksQuery(searchTerm, searchCriteria))
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    override suspend fun updateIdentityReplacePhoneNumber(id: Long, replacePhoneNumber: Boolean) {
        updateIdentity(id, replacePhoneNumberUpdate(replacePhoneNumber))
    }

    override fun getMutedCloaks(): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, mutedCloaksQuery)
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    override suspend fun updateIdentityName(identityId: Long, name: String?) {
        updateIdentity(identityId, nameUpdate(name))
    }

    override suspend fun updateIdentityCloakedCard(identityId: Long, card: CloakedCard?) {
        updateIdentity(identityId, cardUpdate(card))
    }

    /**
     * Returns -1 when no identity matches the support query, so callers must treat -1 as "no
     * support cloak".
     */
    override suspend fun getSupportCloakID(): Long {
        return realmExecutor.find(RmIdentity::class, supportCloakIdQuery)
            .firstOrNull()?.id ?: -1L
    }

    /**
     * Only checks whether a match exists, without mapping the identity.
     */
    override suspend fun hasCloakInformationById(id: Long): Boolean {
        return realmExecutor.findFirst(RmIdentity::class, hasCloakInformationByIdQuery(id)) != null
    }

    override suspend fun resetUpdatedAtTime(id: Long) {
        // resetUpdatedAtTimeUpdate runs before updateIdentity stamps updatedAt, so the row still
        // ends with the current time.
        updateIdentity(id, resetUpdatedAtTimeUpdate)
    }

    override suspend fun deleteCloaksByIDs(ids: List<Long>) {
        realmExecutor.write(deleteCloaksByIdsWrite(ids))
    }

    /**
     * Goes through realmExecutor.write directly, so updatedAt is not stamped here as it is by
     * updateIdentity.
     */
    override suspend fun updateCloakWithShareData(identityId: Long, data: IdentitySharedData?) {
        realmExecutor.write(updateCloakWithShareDataWrite(this, identityId, data))
    }

    override suspend fun updateIdentityEmail(email: CloakedEmail?, identityId: Long) {
        updateIdentity(identityId, emailUpdate(email, this))
    }

    override suspend fun updateIdentityMutedStatus(id: Long, muted: Boolean) {
        updateIdentity(id, mutedStatusUpdate(muted))
    }

    override suspend fun updateIdentitySecondaryColor(identityId: Long, secondaryColor: String) {
        updateIdentity(identityId, secondaryColorUpdate(secondaryColor))
    }

    override suspend fun updateIdentityLogoUrl(identityId: Long, logoUrl: String) {
        updateIdentity(identityId, logoUrlUpdate(logoUrl))
    }

    override fun getCloaksByIds(ids: Set<Long>): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, cloaksByIdsQuery(ids))
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    /**
     * Like updateCloakWithShareData, this bypasses updateIdentity and leaves updatedAt unchanged.
     */
    override suspend fun saveCustomField(id: Long, field: IdentityCustomField) {
        realmExecutor.write(saveCustomFieldWrite(this, id, field))
    }

    override suspend fun updateIdentityAutofill(identityId: Long, autofill: RmIdentityAutofill) {
        updateIdentity(identityId, autofillUpdate(autofill))
    }

    override suspend fun updateTotpSecret(identityId: Long, data: TotpSecretData?) {
        updateIdentity(identityId, totpSecretUpdate(data))
    }

    override fun getAllCloaksWithCard(): Flow<List<Cloak>> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, allCloaksWithCardQuery)
            .map { identities -> identities.map { identityMapper.toEntity(it) } }
    }

    /**
     * Emits null whenever the support query matches no identity, unlike observeCloakChanges.
     */
    override fun observeSupportCloakChanges(): Flow<Cloak?> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, supportCloakQuery)
            .map { identities -> identities.firstOrNull()?.let { identityMapper.toEntity(it) } }
    }

    /**
     * The id here is a String, unlike the Long identity ids used elsewhere.
     */
    override suspend fun deleteCustomField(id: String) {
        realmExecutor.write(deleteCustomFieldWrite(id))
    }

    /**
     * Updates an identity with the given [identityId] by finding its real object and then
     * run the [modification] closure on it.
     */
    suspend fun updateIdentity(
        identityId: Long,
        modification: MutableRealm.(managedIdentity: RmIdentity) -> Unit
    ) {
        realmExecutor.write {
            // A missing identity is skipped silently: neither the modification nor the timestamp
            // runs, and the write still completes.
            findIdentity(identityId)?.run {
                modification(this)
                // The timestamp is set after the modification, so every change made through
                // updateIdentity also moves updatedAt forward, including resetUpdatedAtTime.
                updatedAt = RealmInstant.now()
            }
        }
    }

    /**
     * Runs inside the write transaction, so the result is a managed object that the modification
     * can change in place.
     */
    private fun MutableRealm.findIdentity(identityId: Long): RmIdentity? {
        return findFirst(RmIdentity::class, buildRealmQuery { identityIdFilter(identityId) })
    }

    /**
     * Loads the matching identities and counts them in memory; returns zero when none match.
     */
    suspend fun getTotalUserGeneratedCloaksCount(): Int {
        val totalCloaks = realmExecutor.find(RmIdentity::class, TotalUserGeneratedCloaksQuery)
        return totalCloaks.size
    }
}
