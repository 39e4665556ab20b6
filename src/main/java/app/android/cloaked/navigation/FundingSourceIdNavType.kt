/*
 * Lets a FundingSourceId travel as a navigation argument: it is stored in the bundle as a
 * parcelable and parsed straight from route strings.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.navigation.NavType
import app.android.cloaked.domain.entities.cards.FundingSourceId

object FundingSourceIdNavType : NavType<FundingSourceId?>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): FundingSourceId? =
        bundle.getParcelable<FundingSourceId>(key)?.value?.let { FundingSourceId(it) }

    override fun parseValue(value: String): FundingSourceId =
        FundingSourceId(value)

    override fun put(bundle: Bundle, key: String, value: FundingSourceId?) {
        // A null argument, or one whose id is null, writes nothing, so get later returns null.
        value?.value?.let { id -> bundle.putParcelable(key, FundingSourceId(id)) }
    }
}
