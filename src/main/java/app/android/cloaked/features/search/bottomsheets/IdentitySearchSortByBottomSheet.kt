/*
 * Stateless Compose content for choosing how search results are sorted: a title followed by two
 * selectable rows, ALPHABETICAL and RECENT. Which row looks selected comes only from comparing
 * currentSortingType, so the caller owns the sort value and must pass the new one back in for the
 * highlight to move. A tap on either row closes the sheet and then reports the chosen type through
 * onSortingTypeChanged.
 */
package app.android.cloaked.features.search.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.features.design.components.SelectableOptionBottomSheetItemView
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.search.list.IdentitySearchSortBy

@Composable
fun IdentitySearchSortByBottomSheetContent(
  currentSortingType: IdentitySearchSortBy,
  closeSheet: () -> Unit,
  onSortingTypeChanged: (IdentitySearchSortBy) -> Unit,
) {
  Column(
    modifier = Modifier.padding(24.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = stringResource(R.string.global_search__bottomsheet_sort_by__title),
      color = Colors.Primary.getPrimary(),
      style = TextStyles.labelSmall
    )
    Spacer(Modifier.height(24.dp))
    SelectableOptionBottomSheetItemView(
      text = stringResource(R.string.global_search__bottomsheet_sort_by__item_option_alphabetical),
      selected = currentSortingType == IdentitySearchSortBy.ALPHABETICAL
    ) {
      // The sheet is closed before the change is reported; tapping the row that is already
      // selected still closes the sheet and still invokes the callback with the same value.
      closeSheet.invoke()
      onSortingTypeChanged.invoke(IdentitySearchSortBy.ALPHABETICAL)
    }
    Spacer(Modifier.height(8.dp))
    SelectableOptionBottomSheetItemView(
      text = stringResource(R.string.global_search__bottomsheet_sort_by__item_option_sort_recentToOld),
      selected = currentSortingType == IdentitySearchSortBy.RECENT
    ) {
      closeSheet.invoke()
      onSortingTypeChanged.invoke(IdentitySearchSortBy.RECENT)
    }
  }
}

@Preview
@Composable
private fun IdentitySearchSortByBottomSheetContentPreview() {
  // Renders with RECENT so the preview shows the second row selected; the no-op callbacks make
  // taps do nothing.
  IdentitySearchSortByBottomSheetContent(
    currentSortingType = IdentitySearchSortBy.RECENT,
    closeSheet = {},
    onSortingTypeChanged = {}
  )
}
