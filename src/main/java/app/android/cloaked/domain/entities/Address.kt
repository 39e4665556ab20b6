/*
 * Parcelable postal address whose display strings are derived once, at construction, from its
 * fields.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    val type: AddressType,
    val streetAddress: String,
    val unit: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String
) : Parcelable {

    /**
     * Adds the comma only when both parts exist: city "Austin" with state "TX" gives "Austin, TX",
     * and a state alone gives "TX".
     */
    val cityState = buildString {
        if (city.isNotEmpty()) {
            append(city)
            if (state.isNotEmpty()) append(", ")
        }

        if (state.isNotEmpty()) {
            append(state)
        }
    }

    /**
     * Drops empty parts and puts one per line. It must stay declared after cityState, which it
     * reads during initialization.
     */
    val fullAddress = listOfNotNull(
        streetAddress.takeUnless { it.isEmpty() },
        unit.takeUnless { it.isEmpty() },
        cityState.takeUnless { it.isEmpty() },
        postalCode.takeUnless { it.isEmpty() },
        country.takeUnless { it.isEmpty() }
    ).joinToString("\n")

    val nonEmpty = fullAddress.isNotEmpty()

    companion object {
        // An all-empty Home address, so its nonEmpty is false.
        val EMPTY = Address(AddressType.Home, "", "", "", "", "", "")
    }
}
