/*
 * Wraps a funding source id string in a parcelable inline value class.
 */
package app.android.cloaked.domain.entities.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class FundingSourceId(val value: String) : Parcelable {
    override fun toString(): String = "FundingSourceId(value=$value)"
}
