/*
 * Wraps a card id string as a Parcelable inline value.
 */
package app.android.cloaked.domain.entities.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class CloakedCardId(val value: String) : Parcelable
