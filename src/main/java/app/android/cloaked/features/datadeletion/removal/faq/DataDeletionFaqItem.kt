/*
 * Holds one FAQ entry as two Android string resource ids.
 */
package app.android.cloaked.features.datadeletion.removal.faq

import androidx.annotation.StringRes

data class DataDeletionFaqItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
)
