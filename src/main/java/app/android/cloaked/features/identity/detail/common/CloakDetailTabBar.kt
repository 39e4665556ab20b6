/*
 * Draws a tab row with one tab per CloakDetailScreenTab value, marking the current tab and
 * reporting taps through a callback. The Contacts tab label has the formatted contact count
 * appended only when that count is positive. Two previews render the whole bar and a single tab in
 * light and dark themes.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.android.cloaked.features.common.NavigationTabIndicator
import app.android.cloaked.features.common.NavigationTabItem
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.formatCount

@Composable
fun CloakDetailTabBarNavigation(
  currentScreenSelected: CloakDetailScreenTab,
  contactsCount: Int,
  onItemSelected: (CloakDetailScreenTab) -> Unit,
) {
  // selectedTabIndex and the indicator both use the enum ordinal, which matches the order values()
  // emits tabs below.
  TabRow(
    selectedTabIndex = currentScreenSelected.ordinal,
    containerColor = Colors.Surface.getSurface(),
    indicator = {
      NavigationTabIndicator(
        it,
        currentScreenSelected.ordinal,
      )
    },
    divider = {},
    tabs = {
      CloakDetailScreenTab.values().forEach { item ->
        NavigationTabItem(
          title = if (item == CloakDetailScreenTab.Contacts && contactsCount > 0) {
            "${stringResource(item.titleResId)} (${contactsCount.formatCount()})"
          } else {
            // A count of 0 lands here and shows the bare title, while a count of 3 appends the
            // formatted count in parentheses.
            stringResource(item.titleResId)
          },
          selected = item == currentScreenSelected,
          onClick = { onItemSelected(item) },
        )
      }
    },
  )
}

@Preview
@Composable
private fun PreviewCloakDetailTabBarNavigation() {
  InLightAndDarkTheme {
    CloakDetailTabBarNavigation(
      currentScreenSelected = CloakDetailScreenTab.Contacts,
      contactsCount = 3,
      onItemSelected = {},
    )
  }
}

@Preview
@Composable
private fun PreviewCloakDetailTabBarNavigationItem() {
  InLightAndDarkTheme {
    NavigationTabItem(
      title = "Contacts",
      selected = true,
      onClick = {},
    )
  }
}
