/*
 * Maps the device's instance id and push token between the domain UserDeviceInfo and the Realm
 * RmUserDeviceInfo. The domain field firebaseInstanceId is stored as instanceID.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmUserDeviceInfo
import app.android.cloaked.domain.entities.UserDeviceInfo
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmUserDeviceInfoMapper @Inject constructor() : Mapper<RmUserDeviceInfo, UserDeviceInfo> {

    override fun toDto(entity: UserDeviceInfo): RmUserDeviceInfo =
        RmUserDeviceInfo.Companion.create(
            instanceID = entity.firebaseInstanceId,
            pushToken = entity.pushToken,
        )

    /**
     * The push token is read back from the newDeviceToken property, although toDto passes it to
     * create as pushToken.
     */
    override fun toEntity(dto: RmUserDeviceInfo): UserDeviceInfo =
        UserDeviceInfo(
            firebaseInstanceId = dto.instanceID,
            pushToken = dto.newDeviceToken,
        )
}
