package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.RecordInfo
import app.android.cloaked.domain.entities.RecordItem

object DataBrokerRecordParsing {

    // Each record is flagged by whether its status is "available"
    @JvmStatic
    fun parseRecordInfo(records: List<String>): RecordInfo {
        // Keeps the input order; any other status, including case variants, is flagged false.
        return RecordInfo(records.map {
            RecordItem(it, it == "available")
        })
    }
}
