/*
 * Shows a bottom sheet that explains how to dispute a card transaction through support and offers
 * a single full-width button. DisputeTransactionUi gets its view model from Hilt and wraps the
 * stateless DisputeTransactionContent in a surface with rounded top corners. The content receives
 * only the click callback, which is bound to the view model's onGoToMailAppClicked. Because of
 * that, the preview can render the same layout with an empty lambda and no view model.
 */
package app.android.cloaked.features.wallet.transactions.detail.dispute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Lays out a drag handle, a title, a description and a button, separated by fixed spacers; it
 * holds no state, so its only behaviour is the callback it is given.
 */
@Composable
private fun DisputeTransactionContent(
    onGoToMailAppClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetDragHandle()

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.dispute_support_title),
            style = TextStyles.labelSmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.dispute_support_description),
            style = TextStyles.subtitle1
        )

        Spacer(modifier = Modifier.height(16.dp))

        PrimaryStyleButton(
            text = stringResource(R.string.dispute_support_email_button),
            modifier = Modifier.fillMaxWidth(),
            onClick = onGoToMailAppClicked
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun DisputeTransactionUi() {
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, so recomposition
    // returns the same instance instead of creating a new one.
    val viewModel = hiltViewModel<DisputeTransactionViewModel>()

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        DisputeTransactionContent(onGoToMailAppClicked = viewModel::onGoToMailAppClicked)
    }
}

@Preview
@Composable
private fun DisputeTransactionPreview() {
    AppTheme {
        DisputeTransactionContent(onGoToMailAppClicked = {})
    }
}
