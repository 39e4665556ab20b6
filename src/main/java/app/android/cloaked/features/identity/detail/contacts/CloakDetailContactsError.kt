/*
 * Pairs an error kind with the failed request's RequestError and turns them into a localized
 * message for display.
 */
package app.android.cloaked.features.identity.detail.contacts

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorTitle
import kotlin.NoWhenBranchMatchedException

data class CloakDetailContactsError(
    val type: CloakDetailContactsErrorType,
    val error: RequestError,
) {
    fun getErrorMessage(context: Context): String {
        // Branches follow the declaration order of CloakDetailContactsErrorType
        return when (type.ordinal) {
            // Ordinal 0 ignores the request error and shows only the generic text.
            0 -> context.getString(R.string.str_error_generic)
            // Ordinals 1 and 2 put the RequestError's title into the delete-failed or
            // reorder-failed string.
            1
            -> context.getString(R.string.cloak_details_contacts_delete_failed, error.toErrorTitle(context))
            2
            -> context.getString(R.string.cloak_details_contacts_reorder_failed, error.toErrorTitle(context))
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
