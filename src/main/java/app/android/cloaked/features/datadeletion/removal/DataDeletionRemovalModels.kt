/*
 * Converts record info to UI state, with one item per value.
 */
package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.RecordInfo

fun RecordInfo.toUiState(): RecordUiState {
  return RecordUiState(
    noOfRecordFound = value.size,
    values = value.map { item ->
      val isUnknown = item.value == "available"
      RecordItemUiState(
        value = if (isUnknown) "" else item.value,
        isBehindPayWall = isUnknown
      )
    }
  )
}
