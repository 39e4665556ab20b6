/*
 * Shows a bottom sheet that explains a card transaction's status. The entry composable gets a
 * Hilt-provided view model, wraps the content in a full-size surface with rounded top corners, and
 * passes the status and rejection reason down. The content composable holds no state and takes
 * both values as parameters, so the preview can render it with fixed data.
 */
package app.android.cloaked.features.wallet.transactions.detail.status

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.transactions.list.statusLabelRes

@Composable
fun TransactionStatusInfoUi() {
    val viewModel: TransactionStatusInfoViewModel = hiltViewModel()
    Surface(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        // Both values are plain properties fixed when the view model is built, not observable
        // state, so this composition never updates from them later.
        TransactionStatusInfoContent(viewModel.status, viewModel.rejectionReason)
    }
}

@Composable
fun TransactionStatusInfoContent(status: CardTransactionStatus, rejectionReason: String) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
    ) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        // statusLabelRes turns the status into a string resource id, which stringResource then
        // resolves for the current locale.
        Text(
            text = stringResource(id = statusLabelRes(status)),
            style = TextStyles.labelSmall,
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The rejection reason is shown exactly as it was passed, with no resource lookup or
        // localization.
        Text(
            text = rejectionReason,
            style = TextStyles.subtitle1,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
@Preview
private fun TransactionStatusInfoPreview() {
    cloakedTheme {
        // Declined is paired with a sample reason so the preview shows the layout with both text
        // lines filled.
        TransactionStatusInfoContent(
            status = CardTransactionStatus.Declined,
            rejectionReason = "Rejection reason",
        )
    }
}
