/*
 * Turns a data deletion enrollment DTO from the network layer into the domain
 * DataDeletionEnrollment, wrapping raw ids in DataDeletionId and copying timestamps unchanged.
 * toEntity delegates to a companion extension, so other code can run the same conversion on a DTO
 * directly without an injected mapper instance. The nested latest scan and monitoring status are
 * rebuilt as domain objects field by field.
 */
package app.android.cloaked.datasource.network.mappers

import javax.inject.Inject
import app.android.cloaked.datasource.network.models.DataDeletionEnrollmentDTO
import app.android.cloaked.domain.entities.DataDeletionEnrollment
import app.android.cloaked.domain.entities.DataDeletionId
import app.android.cloaked.domain.entities.DataDeletionLatestScan
import app.android.cloaked.domain.entities.DataDeletionMonitoringStatus
import app.android.cloaked.domain.entities.DataDeletionState
import app.android.cloaked.mapper.Mapper

class DataDeletionEnrollmentDTOMapper @Inject constructor() : Mapper<DataDeletionEnrollmentDTO, DataDeletionEnrollment> {
    override fun toEntity(dto: DataDeletionEnrollmentDTO): DataDeletionEnrollment {
        return dto.toDataDeletionEnrollment()
    }

    override fun toDto(domain: DataDeletionEnrollment): DataDeletionEnrollmentDTO {
        TODO("Converting to DataDeletionEnrollmentDTO is not supported")
    }

    companion object {
        /**
         * Timestamps are passed through with no parsing or time zone change, so the entity holds
         * the same values the DTO carries; the monitoring status is always rebuilt, field for
         * field.
         */
        fun DataDeletionEnrollmentDTO.toDataDeletionEnrollment(): DataDeletionEnrollment =
            DataDeletionEnrollment(
                id = DataDeletionId(id),
                createdAt = createdAt,
                modifiedAt = modifiedAt,
                canceledAt = canceledAt,
                rescanAt = rescanAt,
                latestScan = latestScan?.let {
                    // A missing latest scan stays null in the entity; when one is present, both
                    // the scan and its id get new wrappers, and the DTO's actionRequiredCount
                    // lands in the field named actionRequired.
                    DataDeletionLatestScan(
                        id = DataDeletionId(it.id),
                        createdAt = it.createdAt,
                        modifiedAt = it.modifiedAt,
                        startedAt = it.startedAt,
                        stoppedAt = it.stoppedAt,
                        brokerCount = it.brokerCount,
                        state = DataDeletionState(
                            brokerInProgressCount = it.state.brokerInProgressCount,
                            brokerCompletedCount = it.state.brokerCompletedCount,
                            actionRequired = it.state.actionRequiredCount,
                            isComplete = it.state.isComplete,
                        )
                    )
                },
                monitoringStatus = DataDeletionMonitoringStatus(
                    siteCount = monitoringStatus.siteCount,
                    totalRecordsRemoved = monitoringStatus.totalRecordsRemoved,
                    daysProtected = monitoringStatus.daysProtected,
                    totalItemsRemoved = monitoringStatus.totalItemsRemoved,
                    itemsRemovedToday = monitoringStatus.itemsRemovedToday,
                ),
            )
    }
}
