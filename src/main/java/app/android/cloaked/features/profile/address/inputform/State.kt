/*
 * Holds the US states plus the District of Columbia as name and abbreviation pairs, and looks a
 * state up by either one while ignoring case. Both lookups scan the given list and return its
 * first match, or null when nothing matches. The lookups can take any list of State values, not
 * only usStates.
 */
package app.android.cloaked.features.profile.address.inputform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A state or province with its postal abbreviation.
 */
@Parcelize
data class State(val name: String, val abbreviation: String) : Parcelable {
    /**
     * EMPTY is not part of usStates, so neither lookup over that list ever returns it.
     */
    companion object {
        /**
         * Placeholder for when no state is chosen.
         */
        val EMPTY = State(name = "", abbreviation = "")
    }
}

/**
 * These are the fifty states plus the District of Columbia, 51 entries, sorted by name. Insert any
 * new entry in place to keep that order.
 */
val usStates = listOf(
    State("Alabama", "AL"),
    State("Alaska", "AK"),
    State("Arizona", "AZ"),
    State("Arkansas", "AR"),
    State("California", "CA"),
    State("Colorado", "CO"),
    State("Connecticut", "CT"),
    State("Delaware", "DE"),
    State("District of Columbia", "DC"),
    State("Florida", "FL"),
    State("Georgia", "GA"),
    State("Hawaii", "HI"),
    State("Idaho", "ID"),
    State("Illinois", "IL"),
    State("Indiana", "IN"),
    State("Iowa", "IA"),
    State("Kansas", "KS"),
    State("Kentucky", "KY"),
    State("Louisiana", "LA"),
    State("Maine", "ME"),
    State("Maryland", "MD"),
    State("Massachusetts", "MA"),
    State("Michigan", "MI"),
    State("Minnesota", "MN"),
    State("Mississippi", "MS"),
    State("Missouri", "MO"),
    State("Montana", "MT"),
    State("Nebraska", "NE"),
    State("Nevada", "NV"),
    State("New Hampshire", "NH"),
    State("New Jersey", "NJ"),
    State("New Mexico", "NM"),
    State("New York", "NY"),
    State("North Carolina", "NC"),
    State("North Dakota", "ND"),
    State("Ohio", "OH"),
    State("Oklahoma", "OK"),
    State("Oregon", "OR"),
    State("Pennsylvania", "PA"),
    State("Rhode Island", "RI"),
    State("South Carolina", "SC"),
    State("South Dakota", "SD"),
    State("Tennessee", "TN"),
    State("Texas", "TX"),
    State("Utah", "UT"),
    State("Vermont", "VT"),
    State("Virginia", "VA"),
    State("Washington", "WA"),
    State("West Virginia", "WV"),
    State("Wisconsin", "WI"),
    State("Wyoming", "WY"),
)

/**
 * The state whose name matches, ignoring case, or null.
 */
fun findStateByName(name: String, states: List<State>): State? =
    states.firstOrNull { it.name.equals(name, ignoreCase = true) }

/**
 * The state whose abbreviation matches, ignoring case, or null.
 */
fun List<State>.findStateByCode(code: String): State? =
    firstOrNull { it.abbreviation.equals(code, ignoreCase = true) }
