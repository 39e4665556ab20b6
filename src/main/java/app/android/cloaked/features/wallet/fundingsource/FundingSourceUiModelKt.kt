/*
 * Connects the domain and UI layers. It copies a domain FundingSource into a FundingSourceUiModel
 * and picks a Material outlined icon for each funding source type. The copy changes no values, and
 * the icon mapping must cover each type.
 */
package app.android.cloaked.features.wallet.fundingsource

import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceType
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.CreditCard

/**
 * Map domain model -> UI model.
 */
internal fun FundingSource.toUiModel(): FundingSourceUiModel {
    // Copies fields one to one with no formatting. A field added to the UI model must be filled
    // here too.
    return FundingSourceUiModel(
        id = id,
        displayName = displayName,
        nickname = nickname,
        lastFourDigits = lastFourDigits,
        type = type,
        isPrimary = isPrimary,
        isAutopayEnabled = isAutopayEnabled
    )
}

/**
 * Leading icon for each FundingSourceType: bank accounts use one icon, cards another.
 */
internal fun FundingSourceType.iconFor(): ImageVector {
    // ACH gets the bank icon and both card types share the card icon. Because there is no else
    // branch, a new type fails to compile until it is mapped here.
    return when (this) {
        FundingSourceType.ACH -> Icons.Outlined.AccountBalance
        FundingSourceType.Credit, FundingSourceType.Debit -> Icons.Outlined.CreditCard
    }
}
