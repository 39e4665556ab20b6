/*
 * Keeps ready-made composable lambdas for the inbox feature, grouped into nested objects by the
 * screen part that uses them: list-row previews, multi-selection buttons and bars, navigation
 * sheet bodies, a loading placeholder, and top-bar icons and preview. Each lambda is a @JvmField
 * val on a Kotlin object, so it is built once when that object initializes and the same instance
 * is handed out on every use. The preview lambdas build fixed sample models with placeholder
 * thumbnails and no-op callbacks. No state is shared between the lambdas beyond what each
 * rememberMultiSelectionState call remembers at its own call site.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.common.ShimmerInboxListItem
import app.android.cloaked.features.contacts.actions.MultipleContactsActionsSheetUi
import app.android.cloaked.features.contacts.actions.SingleContactActionsSheetUi
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState
import java.time.LocalDateTime
import selectionicons.primarySelectionIcon
import selectionicons.secondarySelectionIcon
import topbaricons.arrowBackIcon
import topbaricons.navDrawerIcon

object ComposableSingletons {

  /**
   * Sample rows for previews: each row sits in its own Row inside one Column, so the read and
   * unread variants stack vertically and can be compared at a glance.
   */
  object InboxListItemUiKt {
    @JvmField
    val `listItemPhonePreviewLambda`: @Composable () -> Unit = {
      Column {
        Row {
          // The first sample is read and starred, and both unnamed trailing booleans are false;
          // the second sample flips all four, so one preview covers both extremes. deliveryDate is
          // LocalDateTime.now(), evaluated at each composition, so the shown time is not fixed
          // between renders.
          PhoneConversationListItem(
              conversation =
                  PhoneConversationUiModel(
                      activityId = ActivityId(0),
                      identityId = 0,
                      threadId = "",
                      isRead = true,
                      isStarred = true,
                      contactId = PhoneContactId(0),
                      identityName = "cloak name",
                      previewContent = "",
                      contactName = "Jane Doe",
                      deliveryDate = LocalDateTime.now(),
                      previewText =
                          PhoneConversationPreviewContent.Text("Hello Cloaked, this message is read"),
                      icon = IdentityThumbnailUiModel.placeholder,
                  ),
              false,
              false,
          )
        }
        // activityId 1 keeps this sample distinct from the first one, which uses 0; the other ids
        // are shared, so anything keyed on contactId or threadId sees the two samples as
        // identical.
        Row {
          PhoneConversationListItem(
              conversation =
                  PhoneConversationUiModel(
                      activityId = ActivityId(1),
                      identityId = 0,
                      threadId = "",
                      isRead = false,
                      isStarred = false,
                      contactId = PhoneContactId(0),
                      identityName = "cloak name",
                      previewContent = "",
                      contactName = "John Doe",
                      deliveryDate = LocalDateTime.now(),
                      previewText =
                          PhoneConversationPreviewContent.Text("Hello Cloaked, this message is unread"),
                      icon = IdentityThumbnailUiModel.placeholder,
                  ),
              true,
              true,
          )
        }
      }
    }

    /**
     * Email counterpart of the phone preview, with the same read/starred versus unread/unstarred
     * pairing. Passing an empty attachments list means the rows render without any attachment
     * content.
     */
    @JvmField
    val `listItemEmailPreviewLambda`: @Composable () -> Unit = {
      Column {
        Row {
          EmailThreadListItem(
              emailThreadUiModel =
                  EmailThreadUiModel(
                      activityId = ActivityId(0),
                      identityId = 0,
                      threadId = "",
                      isRead = true,
                      isStarred = true,
                      contactId = EmailContactId(0),
                      identityName = "cloak name",
                      identityNameSender = "Google",
                      deliveryDate = LocalDateTime.now(),
                      previewContent = "Hello Cloaked, this email is read",
                      subject = "Important email",
                      icon = IdentityThumbnailUiModel.placeholder,
                      attachments = emptyList(),
                  ),
              false,
              false,
          )
        }
        Row {
          EmailThreadListItem(
              emailThreadUiModel =
                  EmailThreadUiModel(
                      activityId = ActivityId(1),
                      identityId = 0,
                      threadId = "",
                      isRead = false,
                      isStarred = false,
                      contactId = EmailContactId(0),
                      identityName = "cloak name",
                      identityNameSender = "Netflix",
                      deliveryDate = LocalDateTime.now(),
                      previewContent = "Hello Cloaked, this email is unread",
                      subject = "Unimportant email",
                      icon = IdentityThumbnailUiModel.placeholder,
                      attachments = emptyList(),
                  ),
              true,
              true,
          )
        }
      }
    }
  }

  /**
   * Content slots for the inbox multi-selection controls, plus previews of the bottom and top
   * selection bars.
   */
  object InboxMultiSelectionUiKt {
    /**
     * A RowScope slot for a button: an icon, a 4dp gap, then a label from a string resource in the
     * hint style. The icon's contentDescription is null, so accessibility relies on the label
     * text.
     */
    @JvmField
    val `unelevatedButtonContentLambda6`: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = primarySelectionIcon(),
          contentDescription = null,
      )

      Spacer(modifier = Modifier.width(4.dp))

      Text(
          text = stringResource(2131953236),
          style = TextStyles.hintMedium,
      )
    }

    /**
     * Same layout as the lambda above, with the secondary selection icon and a different string
     * resource; if spacing or style changes, keep both in step so the buttons line up.
     */
    @JvmField
    val `unelevatedButtonContentLambda7`: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = secondarySelectionIcon(),
          contentDescription = null,
      )

      Spacer(modifier = Modifier.width(4.dp))

      Text(
          text = stringResource(2131953239),
          style = TextStyles.hintMedium,
      )
    }

    /**
     * Preview of the bottom bar with every action a no-op and both allow flags true. isVisible is
     * false, so the bar is shown in its hidden state.
     */
    @JvmField
    val `multiSelectionLambda3`: @Composable () -> Unit = {
      InboxMultiSelectionBottomBar(
          onApproveTriggered = {},
          onDeleteTriggered = {},
          onBlockUnblockTriggered = {},
          onSpamUnspamTriggered = {},
          isVisible = false,
          selectionAllowApprove = true,
          selectionAllowRejectOrBlock = true,
      )
    }

    /**
     * rememberMultiSelectionState runs inside the lambda, so each place this lambda is composed
     * keeps its own selection state rather than sharing one.
     */
    @JvmField
    val `multiSelectionBarLambda4`: @Composable () -> Unit = {
      MultiSelectionTopBar(
          multiSelection = rememberMultiSelectionState(),
      )
    }
  }

  /**
   * Bodies for bottom-sheet navigation destinations. The NavBackStackEntry argument is ignored, so
   * these sheets take nothing from the route or its arguments here.
   */
  object InboxNavigationKt {
    @JvmField
    val `singleContactSheetLambda`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
      SingleContactActionsSheetUi()
    }

    @JvmField
    val `multipleContactsSheetLambda`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
      MultipleContactsActionsSheetUi()
    }
  }

  object InboxScreenKt {
    /**
     * Draws nothing; one shared instance for slots that need a composable but should show no
     * content.
     */
    @JvmField
    val `emptyContentLambda`: @Composable () -> Unit = {}

    /**
     * Lazy-list item that adds 16dp of top spacing and then a shimmer row, giving a loading
     * placeholder that is spaced like a real list entry.
     */
    @JvmField
    val `emptyStateItemLambda`: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(16.dp))

      ShimmerInboxListItem()
    }
  }

  object InboxTopBarKt {
    /**
     * Both top-bar icons use the primary theme color. Their content descriptions are fixed English
     * text rather than string resources, so they are not localized.
     */
    @JvmField
    val `navigationIconLambda`: @Composable () -> Unit = {
      Icon(
          imageVector = arrowBackIcon(),
          contentDescription = "Arrow Back",
          tint = Colors.Primary.getPrimary(),
      )
    }

    @JvmField
    val `navDrawerIconLambda`: @Composable () -> Unit = {
      Icon(
          imageVector = navDrawerIcon(),
          contentDescription = "Nav Drawer",
          tint = Colors.Primary.getPrimary(),
      )
    }

    /**
     * Preview of the top bar with an empty item list, no loading or refresh flags, and no-op
     * callbacks. uiState sets the icon to All while headerState uses the Emails view with SHOW_ALL
     * on the Approved tab; the two differ, so the preview mixes both sources of state.
     */
    @JvmField
    val `topBarPreviewLambda`: @Composable () -> Unit = {
      InboxTopBar(
          uiState =
              InboxUiState(
                  allItems = emptyList(),
                  showIsLoading = false,
                  showIsLoadingNextPage = false,
                  hasActiveFilters = false,
                  title = "Inbox",
                  showComposeEmailButton = false,
                  icon = InboxActivityTypeView.All,
                  isIdentityInbox = true,
                  identityThumbnail = IdentityThumbnailUiModel.placeholder,
                  showIsPullToRefresh = false,
                  showStarOption = false,
              ),
          headerState =
              InboxHeaderState(InboxActivityTypeView.Emails, InboxFilterOption.SHOW_ALL,
                  InboxScreenTab.Approved, false),
          multiSelection = rememberMultiSelectionState(),
          onSandboxTriggered = {},
          onFilterTriggered = {},
          onSelectionToggled = {},
      )
    }
  }
}
