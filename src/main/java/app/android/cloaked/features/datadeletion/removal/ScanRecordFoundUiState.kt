/*
 * Holds one person record that a broker scan found, groups the address, relatives, phone and email
 * entries as RecordUiState, and derives a total data count from them.
 */
package app.android.cloaked.features.datadeletion.removal

import android.os.Parcelable
import app.android.cloaked.domain.entities.DataBrokerRecordId
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ScanRecordFoundUiState(
    val id: @RawValue DataBrokerRecordId,
    val age: String,
    val address: RecordUiState,
    val fullName: String,
    val relatives: RecordUiState,
    val phoneNumbers: RecordUiState,
    val emailAddresses: RecordUiState
    ) : Parcelable{
    /**
     * Declared in the body, so it is left out of equals and parceling. It adds the noOfRecordFound
     * of the four groups, not the sizes of their values lists, plus one when fullName is
     * non-empty, and age is not counted. For the sample, four zeros plus one for the name give 1.
     */
    val totalDataCount: () -> Int = {
        listOf(
            address,
            phoneNumbers,
            relatives,
            emailAddresses
        ).sumOf { it.noOfRecordFound } + if (fullName.isNotEmpty()) 1 else 0
    }

    companion object Companion {
        val sample:ScanRecordFoundUiState =
           ScanRecordFoundUiState(
               id = DataBrokerRecordId("1"),
               age = "25",
               address = RecordUiState(noOfRecordFound = 0, values = listOf(RecordItemUiState("1234 Main St, San Francisco, CA 94105", false))),
               fullName = "John Doe",
               relatives = RecordUiState(noOfRecordFound = 0, values = listOf(RecordItemUiState("Jane Doe", false))),
               phoneNumbers = RecordUiState(noOfRecordFound = 0, values = listOf(RecordItemUiState("123-456-7890", false))),
               emailAddresses = RecordUiState(noOfRecordFound = 0, values = listOf(RecordItemUiState("john@example.com", false)))
           )
    }
}
