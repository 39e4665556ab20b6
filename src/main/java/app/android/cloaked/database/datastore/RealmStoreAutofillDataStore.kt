package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.model.RmUserAutofill
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.domain.entities.UserStoreAutofill
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmStoreAutofillDataStore @Inject constructor(
    private val realmExecutor: RealmExecutor,
) : StoreAutofillDataStore {

    override suspend fun getAutofill(): UserStoreAutofill? =
        realmExecutor.findFirst(RmUserAutofill::class)?.toEntity()

    override suspend fun saveAutofill(userStoreAutofill: UserStoreAutofill) {
        realmExecutor.write {
            // The object has no primary key: the stored one is removed so only one remains.
            delete(RmUserAutofill::class)
            copyToRealm(userStoreAutofill.toRealmObject())
        }
    }

    override fun observeAutofill(): Flow<UserStoreAutofill?> =
        realmExecutor.buildSingleFlowQuery(RmUserAutofill::class).map { it.obj?.toEntity() }

    // addressLevel1 is the state, addressLevel2 the city, as in the API's field names.
    private fun RmUserAutofill.toEntity() = UserStoreAutofill(
        id = id,
        createdAt = createdAt.toLocalDateTime(),
        updatedAt = updatedAt.toLocalDateTime(),
        type = type,
        firstName = firstName,
        lastName = lastName,
        dob = dob,
        sex = sex,
        streetAddress = streetAddress,
        state = addressLevel1,
        city = addressLevel2,
        unitOrAptNumber = unitOrAptNumber,
        zipCode = postalCode,
        countryName = countryName,
    )

    private fun UserStoreAutofill.toRealmObject() = RmUserAutofill().also {
        it.id = id
        it.createdAt = createdAt.fromLocalDateTime()
        it.updatedAt = updatedAt.fromLocalDateTime()
        it.type = type
        it.firstName = firstName
        it.lastName = lastName
        it.dob = dob
        it.sex = sex
        it.streetAddress = streetAddress
        it.addressLevel1 = state
        it.addressLevel2 = city
        it.unitOrAptNumber = unitOrAptNumber
        it.postalCode = zipCode
        it.countryName = countryName
    }
}
