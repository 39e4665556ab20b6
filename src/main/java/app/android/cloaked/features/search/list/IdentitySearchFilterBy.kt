/*
 * Lists the filters of the identity list and maps each one to the string resource of its label.
 */
package app.android.cloaked.features.search.list

import androidx.annotation.StringRes
import app.android.cloaked.R

/**
 * The filters of the identity list, in the order the filter sheet offers them.
 */
enum class IdentitySearchFilterBy {
    All,
    Email,
    Phone,
    Passcode,
    Login;

    companion object {
        /**
         * The when covers every entry without an else, so a new entry fails to compile until it
         * gets a label here.
         */
        @StringRes
        fun labelResId(filterBy: IdentitySearchFilterBy): Int = when (filterBy) {
            All -> R.string.identity_search_filter_all
            Email -> R.string.identity_search_filter_email
            Phone -> R.string.identity_search_filter_phone
            Passcode -> R.string.identity_search_filter_passcode
            Login -> R.string.identity_search_filter_login
        }
    }
}
