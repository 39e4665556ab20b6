/*
 * Captures the record-info DTO type so that Gson can resolve it at runtime.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.reflect.TypeToken

class DataDeletionBrokerScanRecordInfoTypeToken : TypeToken<DataDeletionBrokerScanRecordInfoDTO>()
