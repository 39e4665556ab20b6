/*
 * Request body that sends a card transaction's note as the JSON field note.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UpdateCardTransactionNoteRequest(
    @SerializedName("note") private val note: String,
)
