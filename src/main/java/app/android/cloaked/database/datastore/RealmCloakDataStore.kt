/*
 * Implements CloakDataStore on Realm through realmExecutor. Reads either return a one-shot result
 * from find or findFirst, or a Flow built with buildFlowQuery and a query object, wrapped in a
 * flow class that maps rows with identityMapper. Many single-cloak edits go through
 * updateIdentity, which runs a modification closure on the managed RmIdentity inside one write
 * transaction and then stamps updatedAt. Other changes pass action objects straight to
 * realmExecutor.write.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmQueryBuilder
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
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

/**
 * Class responsible for interfacing with the cloaks
 * @param mapperProvider Used to get mappers for the cloaks
 */
class RealmCloakDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    val realmExecutor: RealmExecutor
) : CloakDataStore {

    /**
     * The flow wrappers receive this store and call identityMapper on it, and several write
     * actions receive the store too, so these mapper fields are public rather than private.
     */
    val identityMapper: Mapper<RmIdentity, Cloak> = mapperProvider.getMapper()
    val emailMapper: Mapper<RmCloakedEmail, CloakedEmail> = mapperProvider.getMapper()
    val phoneMapper: Mapper<RmCloakedPhone, CloakedPhoneNumber> = mapperProvider.getMapper()
    val passwordMapper: Mapper<RmStorePassword, CloakPassword> = mapperProvider.getMapper()
    val shareDataMapper: Mapper<RmIdentityShareData, IdentitySharedData> = mapperProvider.getMapper()

    override fun getAllCloaks(): Flow<List<Cloak>> {
        return AllCloaksFlow(realmExecutor.buildFlowQuery(RmIdentity::class), this)
    }

    /**
     * Returns null both when no row matches and when identityMapper yields null for the row.
     */
    override suspend fun getCloakById(identityId: Long): Cloak? {
        return realmExecutor.findFirst(RmIdentity::class, CloakByIdQuery(identityId))
            ?.let { identityMapper.toEntity(it) }
    }

    /**
     * mapNotNull drops any change whose result is empty or whose first row maps to null, so
     * collectors only see updates while the cloak exists; once the cloak is deleted the flow
     * simply stops producing values.
     */
    override fun observeCloakChanges(cloakId: Long): Flow<Cloak> {
        return realmExecutor.buildFlowQuery(RmIdentity::class, ObserveCloakChangesQuery(cloakId))
            .mapNotNull { identities -> identities.list.firstOrNull()?.let { identityMapper.toEntity(it) } }
    }

    override suspend fun updateCloakNote(identityId: Long, notes: String) {
        updateIdentity(identityId, UpdateIdentityWebsiteUrl(notes))
    }

    override suspend fun updateCloak(identity: Cloak) {
        realmExecutor.write(SaveOrUpdateCloakAction(this, identity))
    }

    /**
     * The whole list goes to a single realmExecutor.write call rather than one write per cloak.
     */
    override suspend fun insertCloaks(identities: List<Cloak>) {
        realmExecutor.write(SaveOrUpdateCloaksAction(this, identities))
    }

    override suspend fun saveCloakedPhoneNumber(phoneNumber: CloakedPhoneNumber?, identityId: Long) {
        updateIdentity(identityId, UpdateIdentityCloakedPhone(phoneNumber, this))
    }

    override suspend fun setCloakFavorited(cloakId: Long, favorite: Boolean) {
        updateIdentity(cloakId, UpdateIdentityFavoriteStatus(favorite))
    }

    override suspend fun deleteCloak(identityId: Long) {
        updateIdentity(identityId, UpdateIdentityPassword(this))
    }

    override fun getFavoritedCloaks(): Flow<List<Cloak>> {
        return FavoritedCloaksFlow(realmExecutor.buildFlowQuery(RmIdentity::class, FavoritedCloaksQuery), this)
    }

    override fun getRecentlyUsedCloaks(): Flow<List<Cloak>> {
        // A fresh RecentlyUsedCloaksQuery is built on each call; the resulting flow emits at most
        // five unprotected cloaks ordered by updatedAt, newest first.
        return RecentlyUsedCloaksFlow(realmExecutor.buildFlowQuery(RmIdentity::class, RecentlyUsedCloaksQuery()), this)
    }

    override fun searchForCloaks(query: String, identityDomains: List<IdentitySearchCriteria>): Flow<List<Cloak>> {
        // The search text and domain criteria are captured in the query when the flow is built, so
        // a different search needs a new flow.
        return SearchForCloaksFlow(realmExecutor.buildFlowQuery(RmIdentity::class, SearchForCloaksQuery(query, identityDomains)), this)
    }

    override suspend fun setCloakPinned(cloakId: Long, pin: Boolean) {
        updateIdentity(cloakId, UpdateIdentityReplacePhoneNumber(pin))
    }

    override fun getMutedCloaks(): Flow<List<Cloak>> {
        return MutedCloaksFlow(realmExecutor.buildFlowQuery(RmIdentity::class, MutedCloaksQuery), this)
    }

    override suspend fun updateCloakUrl(identityId: Long, url: String?) {
        updateIdentity(identityId, UpdateIdentityName(url))
    }

    override suspend fun linkCardToCloak(identityId: Long, cloakedCard: CloakedCard?) {
        updateIdentity(identityId, UpdateIdentityCloakedCard(cloakedCard))
    }

    override suspend fun getCloakCount(): Long {
        return realmExecutor.find(RmIdentity::class, SupportCloakIdQuery)
            .firstOrNull()?.id ?: -1L
    }

    override suspend fun isCloakActive(identityId: Long): Boolean {
        // Only existence matters: true when any RmIdentity has the given id, regardless of its
        // other fields.
        return realmExecutor.findFirst(RmIdentity::class, HasCloakInformationByIdQuery(identityId)) != null
    }

    override suspend fun archiveCloak(identityId: Long) {
        updateIdentity(identityId, ResetUpdatedAtTimeAction)
    }

    override suspend fun deleteCloaks(ids: List<Long>) {
        realmExecutor.write(DeleteCloaksByIdsWrite(ids))
    }

    override suspend fun updateCloakSharedData(identityId: Long, identitySharedData: IdentitySharedData?) {
        // Unlike the updateIdentity callers, this method and addCustomFieldToCloak go straight to
        // realmExecutor.write, so updatedAt is not stamped here unless the action itself does it.
        realmExecutor.write(UpdateCloakWithShareDataAction(this, identityId, identitySharedData))
    }

    override suspend fun linkEmailToCloak(email: CloakedEmail?, identityId: Long) {
        updateIdentity(identityId, UpdateIdentityEmail(email, this))
    }

    override suspend fun setCloakMuted(cloakId: Long, muted: Boolean) {
        updateIdentity(cloakId, UpdateIdentityMutedStatus(muted))
    }

    override suspend fun updateCloakDisplayName(identityId: Long, displayName: String) {
        updateIdentity(identityId, UpdateIdentitySecondaryColor(displayName))
    }

    override suspend fun updateCloakLabel(identityId: Long, alias: String) {
        updateIdentity(identityId, UpdateIdentityLogoUrl(alias))
    }

    override fun getCloaksByIds(identityIds: Set<Long>): Flow<List<Cloak>> {
        return CloaksByIdsFlow(realmExecutor.buildFlowQuery(RmIdentity::class, CloakIdsQuery(identityIds)), this)
    }

    override suspend fun addCustomFieldToCloak(identityId: Long, customField: IdentityCustomField) {
        realmExecutor.write(SaveCustomFieldAction(this, identityId, customField))
    }

    override suspend fun saveCloakAutofill(identityId: Long, autofillData: RmIdentityAutofill) {
        updateIdentity(identityId, UpdateIdentityAutofillAction(autofillData))
    }

    override suspend fun updateTotpSecret(identityId: Long, totpSecretData: TotpSecretData?) {
        updateIdentity(identityId, UpdateTotpSecret(totpSecretData))
    }

    override fun getAllCloaksWithCard(): Flow<List<Cloak>> {
        return CloaksWithCardFlow(realmExecutor.buildFlowQuery(RmIdentity::class, CloakedCardFilter), this)
    }

    override fun observeSupportCloakChanges(): Flow<Cloak?> {
        return ObserveSupportCloakChangesFlow(realmExecutor.buildFlowQuery(RmIdentity::class, ObserveSupportCloakChangesQuery), this)
    }

    override suspend fun findCloakByAlias(cloakId: String) {
        realmExecutor.write(DeleteCustomFieldWrite(cloakId))
    }

    /**
     * Updates an identity with the given [identityId] by finding its real object and then
     * run the [modification] closure on it.
     */
    suspend fun updateIdentity(
        identityId: Long,
        modification: MutableRealm.(managedIdentity: RmIdentity) -> Unit
    ) {
        // The lookup, the modification and the timestamp all run in one write transaction, so the
        // found object is still managed when the closure edits it.
        realmExecutor.write {
            // If no identity has this id, the block is skipped and the call does nothing, with no
            // error.
            findIdentity(identityId)?.run {
                modification(this)
                // This runs after the modification, so it overwrites any updatedAt value the
                // closure set. It also moves the cloak to the front of RecentlyUsedCloaksQuery's
                // newest-first order.
                updatedAt = RealmInstant.now()
            }
        }
    }

    /**
     * Usable only inside a write block, since it extends MutableRealm. first().find() yields the
     * first match or null; for example, an id with no row returns null.
     */
    internal fun MutableRealm.findIdentity(identityId: Long): RmIdentity? {
        return RealmQueryBuilder().apply(FindIdentityQuery(identityId)).buildQuery(RmIdentity::class, this).first().find()
    }

    suspend fun getTotalUserGeneratedCloaksCount(): Int {
        // Loads every matching object and counts them in memory. With 10 identities, 3 of which
        // have isProtected true, the result is 7.
        val totalCloaks = realmExecutor.find(RmIdentity::class, TotalUserGeneratedCloaksQuery)
        return totalCloaks.size
    }
}
