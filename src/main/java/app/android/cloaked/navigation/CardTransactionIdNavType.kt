/*
 * NavType for an optional CardTransactionId kept as a Parcelable; get and put each build a fresh
 * instance from the wrapped value, and put writes nothing when the id or its value is null.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.navigation.NavType
import app.android.cloaked.domain.entities.cards.CardTransactionId

object CardTransactionIdNavType : NavType<CardTransactionId?>(isNullableAllowed = true) {
    override fun get(
        bundle: Bundle,
        key: String,
    ): CardTransactionId? = bundle.getParcelable<CardTransactionId>(key)?.value?.let(::CardTransactionId)

    override fun parseValue(value: String): CardTransactionId = CardTransactionId(value)

    override fun put(
        bundle: Bundle,
        key: String,
        value: CardTransactionId?,
    ) {
        value?.value?.let {
            bundle.putParcelable(key, CardTransactionId(it))
        }
    }
}
