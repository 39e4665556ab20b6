/*
 * Lets Navigation carry a `DataBreachId`, parsing it from route text and storing it in a `Bundle`
 * as a `Parcelable`.
 */
package app.android.cloaked.navigation

import androidx.navigation.NavType
import android.os.Bundle
import app.android.cloaked.domain.entities.DataBreachId

/**
 * Passing `true` marks the type as nullable.
 */
object DataBreachIdNavType : NavType<DataBreachId?>(true) {
    override fun get(bundle: Bundle, key: String): DataBreachId? {
        return bundle.getParcelable(key)
    }

    /**
     * For example, "42" becomes `DataBreachId(42)`. Text such as "abc" makes `toLong` throw
     * `NumberFormatException`.
     */
    override fun parseValue(value: String): DataBreachId {
        return DataBreachId(value.toLong())
    }

    override fun put(bundle: Bundle, key: String, value: DataBreachId?) {
        // For null, nothing is written, so `get` later finds no entry and returns null.
        value?.let { bundle.putParcelable(key, DataBreachId(it.value)) }
    }
}
