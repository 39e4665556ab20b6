/*
 * NavType storing an optional ActivityId as a Parcelable. A route string must be a decimal number
 * or toLong throws; put skips null, so get then returns null.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.navigation.NavType
import app.android.cloaked.domain.entities.ActivityId

object ActivityIdNavType : NavType<ActivityId?>(isNullableAllowed = true) {
    override fun get(
        bundle: Bundle,
        key: String,
    ): ActivityId? = bundle.getParcelable(key)

    override fun parseValue(value: String): ActivityId = ActivityId(value.toLong())

    override fun put(
        bundle: Bundle,
        key: String,
        value: ActivityId?,
    ) {
        value?.let {
            bundle.putParcelable(key, it)
        }
    }
}
