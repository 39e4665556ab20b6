/*
 * Converts a family broker DTO into the domain DataDeletionFamilyBroker, wrapping the family id
 * and each child broker id in DataBrokerId.
 */
package app.android.cloaked.datasource.network.mappers

import javax.inject.Inject
import app.android.cloaked.datasource.network.models.FamilyBrokerDTO
import app.android.cloaked.domain.entities.DataBrokerId
import app.android.cloaked.domain.entities.DataDeletionBrokerMinimalInfo
import app.android.cloaked.domain.entities.DataDeletionFamilyBroker
import app.android.cloaked.mapper.Mapper

class DataDeletionFamilyBrokerDTOMapper @Inject constructor() : Mapper<FamilyBrokerDTO, DataDeletionFamilyBroker> {
    override fun toDto(domain: DataDeletionFamilyBroker): FamilyBrokerDTO {
        TODO("Converting to FamilyBrokerDTO is not supported")
    }

    /**
     * Child brokers keep their order and are reduced to id and name; an empty broker list gives an
     * empty list, and name and removal instructions are copied as they are.
     */
    override fun toEntity(dto: FamilyBrokerDTO): DataDeletionFamilyBroker {
        return DataDeletionFamilyBroker(
            id = DataBrokerId(dto.id),
            name = dto.name,
            removalInstructions = dto.removalInstructions,
            brokers = dto.brokers.map { broker ->
                DataDeletionBrokerMinimalInfo(
                    dataBrokerId = DataBrokerId(broker.id),
                    name = broker.name,
                )
            },
        )
    }
}
