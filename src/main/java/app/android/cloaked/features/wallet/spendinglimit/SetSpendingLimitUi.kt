package app.android.cloaked.features.wallet.spendinglimit

import app.android.cloaked.domain.entities.cards.SpendingPeriod
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
public fun SetSpendingLimitPreview() {
  // The preview shows a daily limit with cents, backed by fake actions, and isLoading is false so
  // the content renders instead of a loading state.
  SetSpendingLimitContent(
    state = SetSpendingLimitUiState(
      spendingPeriod = SpendingPeriod.Daily,
      limitDollarsString = "10.05",
    ),
    isLoading = false,
    actions = FakeSetSpendingLimitActions()
  )
}
