/*
 * Wraps a transaction id string as a Parcelable inline value.
 */
package app.android.cloaked.domain.entities.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class CardTransactionId(val value: String) : Parcelable
