/*
 * NavType for an optional CloakedCardId stored as a Parcelable; the route string is wrapped
 * unchanged, get and put rebuild the id from its value, and null ids or values write nothing.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.navigation.NavType
import app.android.cloaked.domain.entities.cards.CloakedCardId

object CloakedCardIdNavType : NavType<CloakedCardId?>(isNullableAllowed = true) {
    override fun get(
        bundle: Bundle,
        key: String,
    ): CloakedCardId? = bundle.getParcelable<CloakedCardId>(key)?.value?.let(::CloakedCardId)

    override fun parseValue(value: String): CloakedCardId = CloakedCardId(value)

    override fun put(
        bundle: Bundle,
        key: String,
        value: CloakedCardId?,
    ) {
        value?.value?.let {
            bundle.putParcelable(key, CloakedCardId(it))
        }
    }
}
