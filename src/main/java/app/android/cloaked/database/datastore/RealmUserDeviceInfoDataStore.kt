package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.model.RmUserDeviceInfo
import app.android.cloaked.domain.entities.UserDeviceInfo
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import javax.inject.Inject

class RealmUserDeviceInfoDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor,
) : UserDeviceInfoDataStore {
    @Suppress("UNCHECKED_CAST")
    private val mapper =
        mapperProvider.mappers[RmUserDeviceInfo::class.java]?.get() as Mapper<RmUserDeviceInfo, UserDeviceInfo>

    override suspend fun getUserDeviceInfo(): UserDeviceInfo? =
        realmExecutor.findFirst(RmUserDeviceInfo::class)?.let { mapper.toEntity(it) }

    override suspend fun saveUserDeviceInfo(userDeviceInfo: UserDeviceInfo) {
        realmExecutor.write {
            // The object has no primary key: the stored one is removed so only one remains.
            delete(RmUserDeviceInfo::class)
            copyToRealm(mapper.toDto(userDeviceInfo))
        }
    }

    override suspend fun deleteUserDeviceInfo() {
        realmExecutor.write {
            delete(RmUserDeviceInfo::class)
        }
    }
}
