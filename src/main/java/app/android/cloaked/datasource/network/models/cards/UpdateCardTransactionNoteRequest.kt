package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

/**
 * Request body carrying only the transaction's note text.
 */
data class UpdateCardTransactionNoteRequest(
    @SerializedNameAnnotation("note") private val note: String,
)
