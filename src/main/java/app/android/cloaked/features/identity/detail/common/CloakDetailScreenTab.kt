/*
 * Each tab carries the string resource of its title, so a new tab needs its title too.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.annotation.StringRes
import app.android.cloaked.R

/**
 * The identity detail screen's tabs, in pager order.
 */
enum class CloakDetailScreenTab(@StringRes val titleResId: Int) {
    Identity(R.string.identity_header),
    Contacts(R.string.contacts),
    Settings(R.string.settings),
}
