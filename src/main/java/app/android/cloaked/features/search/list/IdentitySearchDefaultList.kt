/*
 * Builds the default identity search list and its letter sidebar. IdentitySearchDefaultList lays
 * out an optional number clean-up bar, an optional breaches banner, then a header row and identity
 * rows for each section. AlphabeticalVerticalSideBar records where each letter sits and maps a tap
 * or drag to the nearest letter. It then scrolls the shared LazyListState to that letter's
 * section. The scroll index is computed by counting rows in the same order the list emits them, so
 * the two functions must stay in step.
 */
package app.android.cloaked.features.search.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.pointer.pointerInput
import app.android.cloaked.R
import app.android.cloaked.features.breachdetection.DataBreachesBanner
import app.android.cloaked.features.breachdetection.DataBreachesComponent
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.search.components.ListSectionHeader
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.LocalDeviceInfo
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Letter index for sections in cloakList, drawn as a column of 27 labels; tapping or dragging over
 * a label scrolls listState to the section whose header equals that label.
 */
@Composable
fun ColumnScope.AlphabeticalVerticalSideBar(
  listState: LazyListState,
  cloakList: List<IdentityListViewHolder>,
) {
  // The list of letters
  val items = listOf(
    "A",
    "B",
    "C",
    "D",
    "E",
    "F",
    "G",
    "H",
    "I",
    "J",
    "K",
    "L",
    "M",
    "N",
    "O",
    "P",
    "Q",
    "R",
    "S",
    "T",
    "U",
    "V",
    "W",
    "X",
    "Y",
    "Z",
    "#"
  )

  // Dictionary to hold the starting vertical positions of each letter
  val letterPositions = remember { mutableStateMapOf<Int, Float>() }

  // Track the currently selected letter index
  var selectedItem by remember { mutableIntStateOf(0) }

  // animateScrollToItem suspends, so each jump runs in this composition-bound scope.
  val scope = rememberCoroutineScope()

  // Function to handle the press position and update the selected letter
  val onGesture = onGesture@{ position: Float ->
    // Find the closest item based on the position
    val targetIndex = letterPositions.minByOrNull { (_, y) ->
      abs(y - position)
    }?.key ?: 0

    // A drag reports many positions over the same letter; this check means only a change of letter
    // starts a new scroll.
    if (selectedItem != targetIndex) {
      selectedItem = targetIndex

      val idx = items[selectedItem]

      // A letter with no matching section only updates the selection and does not scroll.
      if (cloakList.none { it.header == idx }) return@onGesture

      // The index passed to animateScrollToItem counts the items ahead of the sections (the number
      // clean-up bar and the breaches banner) plus the header and identity rows of each section
      // before the target. With sections of 3 and 5 rows before "C" and nothing ahead, the jump
      // goes to index 10.
      var itemCountBeforeHeader =
        listState.layoutInfo.totalItemsCount - cloakList.sumOf { it.cloakUiModels.size + 1 }
      // The check above guarantees a matching header, so this loop always stops on it rather than
      // running past the last section.
      for (item in cloakList) {
        if(item.header == idx) {
          break
        }

        itemCountBeforeHeader += item.cloakUiModels.size + 1
      }

      // Each new letter launches its own scroll, so a fast drag can start several animations in a
      // row.
      scope.launch {
        // The index is the section's header itself, so no offset is added: the header lands at
        // the top of the list.
        listState.animateScrollToItem(itemCountBeforeHeader)
      }
    }
  }

  Column(
    modifier = Modifier
      .padding(horizontal = 16.dp)
      .pointerInput(cloakList) {
        // Taps and vertical drags both feed the same handler with a y offset inside this column,
        // the same space the letter centers are stored in.
        detectTapGestures { offset ->
          val position = offset.y
          onGesture(position)
        }
      }
      .pointerInput(cloakList) {  // Handle drag gestures
        detectVerticalDragGestures { change, _ ->
          val position = change.position.y
          onGesture(position)
        }
      }
      .align(Alignment.CenterHorizontally),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.End

  ) {
    // On tablets the letters use 18sp instead of 12sp, which changes the positions recorded below.
    val deviceInfo = LocalDeviceInfo.current
    items.forEachIndexed { index, item ->
      Text(
        text = item,
        modifier = Modifier
          .padding(top = 2.dp)
          .align(Alignment.End)
          .onGloballyPositioned {
            // Track the vertical position of each letter
            letterPositions[index] = it.boundsInParent().center.y
          },
        color = Colors.Primary.getPrimarySoft(),
        textAlign = TextAlign.End,
        style = TextStyles.labelMedium.copy(
          fontSize = if (deviceInfo.isTablet) 18.sp else 12.sp
        )
      )
    }
  }
}

/**
 * Renders the default search results as a single lazy list driven by cloakDirectoryUiState,
 * routing clicks through actions.
 */
@Composable
fun IdentitySearchDefaultList(
  cloakDirectoryUiState: IdentitySearchListUiState,
  listState: LazyListState,
  actions: SearchScreenActions,
  dataBreachesComponent: DataBreachesComponent,
) {
  // The end padding grows from 16dp to 24dp only when sorting alphabetically.
  val listPadding = if(cloakDirectoryUiState.sortBy == IdentitySearchSortBy.ALPHABETICAL) {
    PaddingValues(start = 16.dp, end = 24.dp)
  } else PaddingValues(horizontal = 16.dp)

  // The banner item below is added or removed as this collected boolean changes.
  val isClickedLoading by dataBreachesComponent.hasDataBreaches.collectStateDestinationStarted()

  Box(modifier = Modifier) {
    // Row order is clean-up bar, banner, then a header plus rows for each section. The sidebar's
    // index arithmetic assumes exactly this order and count.
    LazyColumn(state = listState, contentPadding = listPadding) {
      if(cloakDirectoryUiState.showNumberCleanUp) {
        // The contentType values let the list reuse compositions only between rows of the same
        // kind.
        item(contentType = "number_clean_up") {
          NumberCleanUpReviewBar(
            onClick = actions::openNumberCleanup,
          )
        }
      }
      // The breaches banner is only added while the component reports breaches for a known email.
      if (isClickedLoading)
        item(contentType = "data_breaches") {
        DataBreachesBanner(
          modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
          dataBreachesComponent = dataBreachesComponent
        )
      }


      // Each section adds one header item plus one item per identity. With 3 identities, that is 4
      // list items.
      cloakDirectoryUiState.identityList.forEach { cloak ->
        item(contentType = "section_header") {
          ListSectionHeader(
            title = cloak.header
          )
        }
        itemsIndexed(cloak.cloakUiModels, contentType = { _, _ -> "identity_item" }) { index, item ->
          CloakListItem(uiModel = item, actions = actions)
          // The gap after a section sits inside its last row rather than in a separate item, so
          // the count per section stays at size plus one.
          if(index == cloak.cloakUiModels.size - 1) {
            Spacer(modifier = Modifier.height(16.dp))
          }
        }
      }
    }
  }

}

/**
 * Single row with a clean-up message and a clickable "view" link, followed by a divider; onClick
 * fires only from the link.
 */
@Composable
fun NumberCleanUpReviewBar(
  onClick: () -> Unit
) {
  Column(
    modifier = Modifier
      .padding(vertical = 12.dp)
  ) {
    Row(modifier = Modifier.padding(vertical = 8.dp)) {
      // Weight 1 lets the message take the remaining width and pushes the link to the end.
      Text(
        text = stringResource(id = R.string.number_cleanup_banner_message),
        modifier = Modifier.weight(1f),
        style = TextStyles.body1
      )
      // Only the label and chevron are clickable, not the message text.
      Row(
        modifier = Modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = stringResource(R.string.generic_view_action_button),
          style = TextStyles.footnoteBold
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
          modifier = Modifier
            .size(24.dp)
            .padding(2.dp),
          imageVector = Icons.Filled.ChevronRight,
          contentDescription = "",
          tint = Colors.Primary.getPrimaryAccent()
        )
      }
    }
    // The divider sits below the padded row and separates the bar from the content that follows.
    HorizontalDivider(color = Colors.Primary.getPrimaryStrong())
  }
}
