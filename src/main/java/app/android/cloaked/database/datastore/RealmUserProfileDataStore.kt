/*
 * Stores the user's profile, settings, default card settings, KYC info and limitations in Realm,
 * treating each table as holding one row, and converts between those Realm objects and domain
 * entities. Reads either fetch the first row once through RealmExecutor.findFirst or observe a
 * flow query and map its first result. Profiles are converted by a Mapper looked up from
 * MapperProvider; the other types are mapped inline. Full updates run in a write block that
 * deletes every row of the type and then copies in the new one. Partial updates edit the first
 * existing row in place and do nothing when there is none.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmDefaultCardSettings
import app.android.cloaked.database.model.RmUserKYCInfo
import app.android.cloaked.database.model.RmUserLimitations
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.database.model.RmUserSettings
import app.android.cloaked.database.model.spendingPeriodFromString
import app.android.cloaked.database.model.spendingPeriodToString
import app.android.cloaked.database.model.toAddress
import app.android.cloaked.database.model.toMonetaryValue
import app.android.cloaked.database.model.toRealmMonetaryValue
import app.android.cloaked.database.model.toRmAddress
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UserKYCInfo
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.DefaultCardSettings
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RealmUserProfileDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor
) : UserProfileDataStore {
    /**
     * The mapper is fetched by the RmUserProfile class key when the store is built; if no entry
     * exists, the cast of null to a non-null type throws, so construction fails.
     */
    @Suppress("UNCHECKED_CAST")
    private val mapper: Mapper<RmUserProfile, UserProfile> =
        mapperProvider.mappers[RmUserProfile::class.java]?.get() as Mapper<RmUserProfile, UserProfile>

    /**
     * One-shot read that returns null when no settings row exists; the stored string is turned
     * back into a format by EmailAddressFormat.fromString.
     */
    override suspend fun getUserSettings(): UserSettings? =
        realmExecutor.findFirst(RmUserSettings::class)?.let {
            UserSettings(
                emailAddressFormat = EmailAddressFormat.fromString(it.emailAddressFormat),
            )
        }

    /**
     * One-shot read of the first profile row only, or null when the table is empty.
     */
    override suspend fun getUserProfile(): UserProfile? =
        realmExecutor.findFirst(RmUserProfile::class)?.let { rmUserProfile ->
            mapper.toEntity(rmUserProfile)
        }

    /**
     * Mapping, delete and insert all happen inside one write block, so the table ends holding
     * exactly the new profile.
     */
    override suspend fun updateUserProfile(user: UserProfile) {
        realmExecutor.write {
            val rmUser = mapper.toDto(user)
            delete(RmUserProfile::class)
            copyAllToRealm(listOf(rmUser))
        }
    }

    /**
     * Uses map rather than mapNotNull, unlike the other observers, so an empty table emits null
     * instead of being skipped.
     */
    fun observeUserProfile(): Flow<UserProfile?> {
        return realmExecutor.buildFlowQuery(RmUserProfile::class).map { rmUserProfileResult ->
            rmUserProfileResult.list.firstOrNull()?.let {
                mapper.toEntity(it)
            }
        }
    }

    /**
     * mapNotNull drops emissions while the table is empty, so collectors receive nothing until a
     * settings row exists.
     */
    override fun observeDefaultCardSettings(): Flow<DefaultCardSettings> {
        return realmExecutor.buildFlowQuery(RmDefaultCardSettings::class).mapNotNull { results ->
            results.list.firstOrNull()?.let {
                DefaultCardSettings(
                    spendingLimitSetting = SpendingLimitSetting(
                        period = it.spendingPeriod.spendingPeriodFromString(),
                        // No stored limit falls back to zero dollars
                        value = it.spendingLimit?.toMonetaryValue()
                            ?: MonetaryValue(
                                0L,
                                Currency.UsDollar
                            ),
                    ),
                    isMerchantLocked = it.isMerchantLocked,
                    lifetimeInMonths = it.lifetimeInMonths
                )
            }
        }
    }

    /**
     * A stored row without an address is mapped to Address.EMPTY, so every emitted UserKYCInfo has
     * a non-null address.
     */
    override fun observeUserKYCInfo(): Flow<UserKYCInfo> {
        return realmExecutor.buildFlowQuery(RmUserKYCInfo::class).mapNotNull { results ->
            results.list.firstOrNull()?.let {
                UserKYCInfo(
                    address = it.address?.toAddress() ?: Address.EMPTY,
                    firstName = it.firstName,
                    lastName = it.lastName,
                )
            }
        }
    }

    /**
     * Changes only limit and period on the first existing row; when no row exists, the safe calls
     * make this a no-op, so the setting is not saved until updateDefaultCardSettings creates a
     * row.
     */
    override suspend fun updateSpendingLimitSetting(setting: SpendingLimitSetting) {
        realmExecutor.write {
            val settings = findFirstUpdateable<RmDefaultCardSettings>()
            settings?.spendingLimit = setting.value.toRealmMonetaryValue()
            settings?.spendingPeriod = setting.period.spendingPeriodToString()
        }
    }

    override suspend fun updateDefaultCardSettings(settings: DefaultCardSettings) {
        realmExecutor.write {
            // The replacement row is built first and then swapped in by the delete and copy below,
            // which leaves a single settings row.
            val rmSettings = RmDefaultCardSettings().apply {
                spendingPeriod = settings.spendingLimitSetting.period.spendingPeriodToString()
                spendingLimit = settings.spendingLimitSetting.value.toRealmMonetaryValue()
                isMerchantLocked = settings.isMerchantLocked
                lifetimeInMonths = settings.lifetimeInMonths
            }
            delete(RmDefaultCardSettings::class)
            copyAllToRealm(listOf(rmSettings))
        }
    }

    /**
     * The format is stored as its value string, which getUserSettings and observeUserSettings
     * convert back with fromString.
     */
    override suspend fun updateUserSettings(settings: UserSettings) {
        realmExecutor.write {
            val rmSettings = RmUserSettings().apply {
                emailAddressFormat = settings.emailAddressFormat.value
            }
            delete(RmUserSettings::class)
            copyAllToRealm(listOf(rmSettings))
        }
    }

    /**
     * Same in-place pattern as updateSpendingLimitSetting: with no KYC row the address is silently
     * dropped, and names are left untouched.
     */
    override suspend fun updateAddress(address: Address) {
        realmExecutor.write {
            val kycInfo = findFirstUpdateable<RmUserKYCInfo>()
            kycInfo?.address = address.toRmAddress()
        }
    }

    override fun observeUserSettings(): Flow<UserSettings> {
        return realmExecutor.buildFlowQuery(RmUserSettings::class).mapNotNull { results ->
            results.list.firstOrNull()?.let {
                UserSettings(
                    emailAddressFormat = EmailAddressFormat.fromString(it.emailAddressFormat),
                )
            }
        }
    }

    /**
     * Copies both phone number counts from the first row as stored, without comparing them.
     */
    override fun observeUserLimitations(): Flow<UserLimitations> =
        realmExecutor.buildFlowQuery(RmUserLimitations::class).mapNotNull { results ->
            results.list.firstOrNull()?.let {
                UserLimitations(
                    usedPhoneNumbers = it.usedPhoneNumbers,
                    maxPhoneNumbers = it.maxPhoneNumbers,
                )
            }
        }

    /**
     * Replaces the whole limitations table with one row holding both counts.
     */
    override suspend fun updateUserLimitations(limitations: UserLimitations) {
        realmExecutor.write {
            val rmLimitations = RmUserLimitations().apply {
                usedPhoneNumbers = limitations.usedPhoneNumbers
                maxPhoneNumbers = limitations.maxPhoneNumbers
            }
            delete(RmUserLimitations::class)
            copyAllToRealm(listOf(rmLimitations))
        }
    }

    /**
     * Writes the flag into isMerchantLocked of the first default card settings row; a no-op when
     * that table is empty.
     */
    override suspend fun setUserFlag(flag: Boolean) {
        realmExecutor.write {
            val settings = findFirstUpdateable<RmDefaultCardSettings>()
            settings?.isMerchantLocked = flag
        }
    }

    /**
     * Replaces the whole KYC row, so address, first name and last name are always written together
     * from info.
     */
    override suspend fun updateUserKYCInfo(info: UserKYCInfo) {
        realmExecutor.write {
            val rmAddress = info.address.toRmAddress()
            val rmKycInfo = RmUserKYCInfo().apply {
                address = rmAddress
                firstName = info.firstName
                lastName = info.lastName
            }
            delete(RmUserKYCInfo::class)
            copyAllToRealm(listOf(rmKycInfo))
        }
    }
}
