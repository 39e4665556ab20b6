/*
 * Maps a transaction's status to what the list shows for it: the label resource, the amount
 * colour, the badge content colour and whether the amount is struck through. Each when used as a
 * value over the enum must be exhaustive, so adding a CardTransactionStatus entry stops
 * compilation until statusLabelRes and statusColor handle it. statusContentColor uses else, so a
 * new status falls into its second branch without any compile error.
 */
package app.android.cloaked.features.wallet.transactions.list

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.design.themes.Colors

/**
 * The label shown for a transaction status.
 */
@StringRes
fun statusLabelRes(status: CardTransactionStatus): Int = when (status) {
    CardTransactionStatus.Pending -> R.string.pending
    CardTransactionStatus.Settled -> R.string.settled
    CardTransactionStatus.Declined -> R.string.declined
    // Unknown gets its own label rather than borrowing the label of another status.
    CardTransactionStatus.Unknown -> R.string.unknown
}

/**
 * The monetary value's own format decides the currency and decimals; the status never changes the
 * text.
 */
fun amountText(transaction: CardTransaction): String = transaction.amount.format()

/**
 * A declined transaction was never charged, so its amount is shown struck through.
 */
fun isCrossedOut(transaction: CardTransaction): Boolean =
    transaction.status == CardTransactionStatus.Declined

/**
 * Colour of the amount and of the status badge.
 */
@Composable
fun statusColor(transaction: CardTransaction): Color = when (transaction.status) {
    CardTransactionStatus.Pending -> Colors.Status.statusWarning
    CardTransactionStatus.Settled -> Colors.Primary.getPrimary()
    CardTransactionStatus.Declined -> Colors.Status.statusError
    // Unknown uses the soft primary colour, the same colour as the date line in the list item.
    CardTransactionStatus.Unknown -> Colors.Primary.getPrimarySoft()
}

/**
 * Colour of text and icons drawn on the status badge.
 */
@Composable
fun statusContentColor(transaction: CardTransaction): Color = when (transaction.status) {
    // Settled is drawn on the primary colour, so its content uses the surface colour for contrast;
    // every other status gets primaryOnColor.
    CardTransactionStatus.Settled -> Colors.Surface.getSurface()
    else -> Colors.Primary.primaryOnColor
}
