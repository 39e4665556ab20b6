package app.android.cloaked.domain.entities

/**
 * The personal data a broker holds in one record.
 */
data class DataBrokerScanRecordInfo(
    val idHash: DataBrokerRecordId,
    val age: String?,
    val fullName: String?,
    val addresses: RecordInfo,
    val relatives: RecordInfo,
    val emailAddresses: RecordInfo,
    val phoneNumbers: RecordInfo,
)
