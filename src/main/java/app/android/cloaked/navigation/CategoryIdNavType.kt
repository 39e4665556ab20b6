/*
 * NavType storing an optional CategoryId as a Parcelable. parseValue needs a decimal number, else
 * toLong throws; a null value is not written, so get then returns null.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.navigation.NavType
import app.android.cloaked.domain.entities.CategoryId

object CategoryIdNavType : NavType<CategoryId?>(isNullableAllowed = true) {
    override fun get(
        bundle: Bundle,
        key: String,
    ): CategoryId? = bundle.getParcelable(key)

    override fun parseValue(value: String): CategoryId = CategoryId(value.toLong())

    override fun put(
        bundle: Bundle,
        key: String,
        value: CategoryId?,
    ) {
        value?.let {
            bundle.putParcelable(key, it)
        }
    }
}
