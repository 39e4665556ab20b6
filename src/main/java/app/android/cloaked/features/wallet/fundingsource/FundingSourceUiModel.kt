/*
 * Holds one funding source in display form and builds its masked one-line label, such as "****
 * 1234 • " followed by a localized type name.
 */
package app.android.cloaked.features.wallet.fundingsource

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType

data class FundingSourceUiModel(
    val id: FundingSourceId,
    val displayName: String,
    val nickname: String,
    val lastFourDigits: String,
    val type: FundingSourceType,
    val isPrimary: Boolean,
    val isAutopayEnabled: Boolean
) {
    /** "**** 1234 • <type label>" */
    fun toMaskedLabel(context: Context): String {
        // This when has no else branch, so a new FundingSourceType value fails to compile until it
        // gets a label string here.
        val typeLabel = when (type) {
            FundingSourceType.ACH -> context.getString(R.string.funding_source_type_ach_debit)
            FundingSourceType.Credit -> context.getString(R.string.funding_source_type_credit)
            FundingSourceType.Debit -> context.getString(R.string.funding_source_type_debit)
        }

        // lastFourDigits is inserted as given and is not checked for length. For example, "1234"
        // with Credit gives "**** 1234 • " plus the credit label.
        return "**** $lastFourDigits • $typeLabel"
    }
}
