/*
 * Renders the detail screen for one card transaction. CardTransactionDetailUi gets its view model
 * from Hilt and collects its transaction and funding-source states. It passes both, plus the view
 * model itself as the actions handler, into CardTransactionDetailContent. That content puts a
 * back-arrow top bar over a scrolling column of sections: a header with thumbnail, amount and
 * status badge, then date, description, category, funding source, note and a dispute button. Each
 * row section is a WalletSettingsItemContainer with an icon. Only the note row, the status badge,
 * the back arrow and the dispute button forward clicks to the actions; the other rows get empty
 * click lambdas.
 */
package app.android.cloaked.features.wallet.transactions.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.FormatAlignLeft
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.common.formatShortDateTime
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.list.amountText
import app.android.cloaked.features.wallet.transactions.list.isCrossedOut
import app.android.cloaked.features.wallet.transactions.list.statusColor
import app.android.cloaked.features.wallet.transactions.list.statusContentColor
import app.android.cloaked.features.wallet.transactions.list.statusLabelRes
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import java.time.ZonedDateTime

@Composable
fun CardTransactionDetailUi() {
    // hiltViewModel returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so both collected states come from one view model.
    val viewModel: CardTransactionDetailViewModel = hiltViewModel()
    val transaction by viewModel.transactionState.collectStateDestinationStarted()
    val fundingSource by viewModel.fundingSourceState.collectStateDestinationStarted()

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Until the transaction state is non-null the Surface stays empty, while the funding
        // source may still be null here and is handled by FundingSourceItem.
        transaction?.let {
            // The view model is passed as CardTransactionDetailActions, so every callback in the
            // content goes straight to it.
            CardTransactionDetailContent(
                identity = it,
                fundingSourceUiModel = fundingSource,
                actions = viewModel
            )
        }
    }
}

/**
 * Stateless layout that takes already-resolved data plus callbacks, so any
 * CardTransactionDetailActions implementation can drive it. The sections appear in the order of
 * the calls below, each separated by a fixed Spacer.
 */
@Composable
fun CardTransactionDetailContent(
    identity: CardTransactionWithIdentity,
    fundingSourceUiModel: FundingSourceUiModel?,
    actions: CardTransactionDetailActions
) {
    Column {
        // The title is an empty string, so the bar shows only the back arrow, wired to
        // onBackClicked.
        TopAppBar(
            "",
            Icons.AutoMirrored.Rounded.ArrowBack,
            actions::onBackClicked,
        )
        // padding follows verticalScroll, so the 16dp inset lies inside the scrolled content and
        // scrolls with it, while the top bar stays fixed outside the scroll.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            Header(
                identity = identity,
                onInfoBadgeClicked = actions::onStatusInfoClick,
            )
            Spacer(modifier = Modifier.height(32.dp))
            Date(date = identity.transaction.date)
            Spacer(modifier = Modifier.height(16.dp))
            Description(description = identity.transaction.description)
            Spacer(modifier = Modifier.height(16.dp))
            Category(category = identity.transaction.category)
            Spacer(modifier = Modifier.height(16.dp))

            // A null funding source still draws the row container and icon, so the gaps between
            // sections stay the same.
            FundingSourceItem(
                model = fundingSourceUiModel
            )

            Spacer(modifier = Modifier.height(16.dp))

            Note(identity.transaction.note, actions::onEditNote)
            Spacer(modifier = Modifier.height(16.dp))
            // The dispute button is shown for every transaction, whatever its status.
            PrimaryStyleButton(
                text = stringResource(id = R.string.card_transaction_details_dispute_button),
                onClick = actions::onDispute,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Centers the thumbnail, amount, identity name and a clickable status badge. statusColor sets both
 * the amount text color and the badge background, so the two always match, while the badge text
 * and icon use statusContentColor.
 */
@Composable
fun Header(identity: CardTransactionWithIdentity, onInfoBadgeClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IdentityThumbnail(identity.identityThumbnail, Modifier.size(64.dp))
        Spacer(modifier = Modifier.height(16.dp))
        val transaction = identity.transaction
        // Line-through is applied only when isCrossedOut returns true for this transaction;
        // otherwise the decoration is null and the amount is drawn plain.
        Text(
            text = amountText(transaction),
            color = statusColor(transaction),
            textDecoration = if (isCrossedOut(transaction)) TextDecoration.LineThrough else null,
            style = TextStyles.headline
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A null identityName falls back to a string resource rather than an empty line.
        Text(
            text = identity.identityName ?: stringResource(id = R.string.card_transaction_details_identity_fallback),
            style = TextStyles.body
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Status badge; the info icon is shown only for rejected transactions
        Surface(
            onClick = onInfoBadgeClicked,
            shape = RoundedCornerShape(100),
            color = statusColor(transaction)
        ) {
            // The Surface above uses RoundedCornerShape(100), meaning 100 percent corners, which
            // gives a pill shape; its onClick fires onInfoBadgeClicked whether or not the info
            // icon below appears.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = statusLabelRes(identity.transaction.status)),
                    color = statusContentColor(transaction),
                    style = TextStyles.bodySecondary
                )
                // The icon has a null contentDescription, so accessibility services read only the
                // status label text.
                if (transaction.rejectionReason != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = statusContentColor(transaction)
                    )
                }
            }
        }
    }
}

/**
 * Row for the user's note; a tap anywhere on it calls onEditNote. An empty note shows a prompt
 * string resource instead, and long notes are cut to two lines with an ellipsis.
 */
@Composable
fun Note(
    note: String,
    onEditNote: () -> Unit
) {
    WalletSettingsItemContainer(
        icon = Icons.Rounded.EditNote,
        onClicked = onEditNote,
        content = {
            Column {
                Text(
                    text = stringResource(id = R.string.card_transaction_details_note_label),
                    style = TextStyles.label
                )
                Text(
                    text = if (note.isEmpty()) stringResource(id = R.string.card_transaction_details_note_select) else note,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyles.bodySecondary
                )
            }
        }
    )
}

/**
 * With a non-null model, shows a label, the nickname and the masked label; with null, the
 * container and icon still draw but the content is empty. Its click handler does nothing.
 */
@Composable
fun FundingSourceItem(model: FundingSourceUiModel?) {
    WalletSettingsItemContainer(
        icon = Icons.Rounded.AccountBalance,
        onClicked = {},
        content = {
            if (model != null) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.card_transaction_details_funding_source_label),
                        style = TextStyles.label
                    )
                    Text(text = model.nickname, style = TextStyles.body)
                    // The context is read here because toMaskedLabel takes a Context argument.
                    val context = LocalContext.current
                    Text(
                        text = model.toMaskedLabel(context),
                        style = TextStyles.body
                    )
                }
            }
        }
    )
}

/**
 * The zoned timestamp passes through toSystemLocalDateTime and then formatShortDateTime. Unlike
 * the other rows there is no separate label, and the value itself uses the label style.
 */
@Composable
fun Date(date: ZonedDateTime) {
    WalletSettingsItemContainer(
        icon = Icons.Rounded.CalendarMonth,
        onClicked = {},
        content = {
            Text(
                text = date.toSystemLocalDateTime().formatShortDateTime(),
                style = TextStyles.label
            )
        }
    )
}

/**
 * Label-plus-value row with a no-op click; the category string is shown as given, so an empty one
 * leaves the second line blank.
 */
@Composable
fun Category(category: String) {
    WalletSettingsItemContainer(
        icon = Icons.Rounded.Category,
        onClicked = {},
        content = {
            Column {
                Text(
                    text = stringResource(id = R.string.card_transaction_details_category_label),
                    style = TextStyles.label
                )
                Text(
                    text = category,
                    style = TextStyles.body
                )
            }
        }
    )
}

/**
 * Same label-plus-value layout as Category, with the description shown unmodified and no line
 * limit, so a long description wraps onto as many lines as it needs.
 */
@Composable
fun Description(description: String) {
    WalletSettingsItemContainer(
        icon = Icons.AutoMirrored.Rounded.FormatAlignLeft,
        onClicked = {},
        content = {
            Column {
                Text(
                    text = stringResource(id = R.string.card_transaction_details_description_label),
                    style = TextStyles.label
                )
                Text(
                    text = description,
                    style = TextStyles.body
                )
            }
        }
    )
}
