/*
 * Forwards identity-list sort changes from SharedPreferences into a flow producer. On each change
 * it ignores every key but the sort key, reads the stored string, parses it with
 * IdentitySearchSortBy.fromString and sends the result to the producer scope.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import app.android.cloaked.features.search.list.IdentitySearchSortBy
import kotlinx.coroutines.channels.ProducerScope

/**
 * The listener class for sort preferences.
 */
class SortPreferenceListener constructor(
    private val sortFlow: ProducerScope<IdentitySearchSortBy>,
    private val appStatePreferences: DefaultAppStatePreferences,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        // A null key, as SharedPreferences can report on clear, falls through like any other key
        // and sends nothing.
        when (key) {
            "PREF_KEY_IDENTITY_LIST_SORT_PREF" -> {
                // The "RECENT" default keeps getString non-null when the key is absent, which the
                // !! relies on.
                val sortBy = IdentitySearchSortBy.fromString(
                    sharedPreferences.getString("PREF_KEY_IDENTITY_LIST_SORT_PREF", "RECENT")!!,
                )
                // trySend does not suspend; if the producer is closed, the value is dropped.
                sortFlow.trySend(sortBy)
            }
        }
    }
}
