/*
 * Provides fixed composable lambdas for parts of the activity detail screen, filled with
 * hard-coded contact data, the current time, and empty child content. topBarContent is passed into
 * contactThumbnailContent as the top bar's menu slot. The two empty card lambdas become the
 * content of the wrappers in swipeDemoContent, which builds one AnchoredDraggableState and passes
 * it to both. The month header and the card times read LocalDateTime.now() each time they compose,
 * so their text follows the clock.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.formatTime
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.ui.compose.DragAnchors
import java.time.LocalDateTime
import kotlin.math.absoluteValue

object ActivityDetailComponentsContent {
    /**
     * Both expanded flags are false, so the menus are passed in as collapsed.
     */
    val topBarContent: @Composable RowScope.() -> Unit = {
        ActivityDetailMenuItems(
            textMenuExpanded = false,
            callMenuExpanded = false,
        )
    }
    val contactThumbnailContent: @Composable () -> Unit = {
        ActivityDetailTopBar(
            modifier = Modifier,
            onBackNavigation = {},
            contactName = "Bob (Realtor)",
            contactPhoneNumber = "(555) 010-2000",
            thumbnailUiModel = IdentityThumbnailUiModel.placeholder,
            topBarContent = topBarContent,
        )
    }
    /**
     * The header is the month's enum name in capitals, a space, then the year, and absoluteValue
     * turns a negative year into its positive number.
     */
    val monthHeaderContent: @Composable () -> Unit = {
        val currentDate = LocalDateTime.now()
        ActivityDateSeparator(
            headerText = "${currentDate.month.name} ${currentDate.year.absoluteValue}",
            isStartDate = true,
        )
    }
    val sectionContent: @Composable () -> Unit = {
        ActivityNewMessageIndicator()
    }
    /**
     * Draws nothing, so this wrapper's content slot adds no UI of its own.
     */
    val draggableCardContent: @Composable () -> Unit = {

    }
    val namedCardContent: @Composable () -> Unit = {

    }
    @OptIn(ExperimentalFoundationApi::class)
    val swipeDemoContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val swipeAnchors = DragAnchors.Start
            // Zero positional and velocity thresholds mean any drag distance or fling speed is
            // enough to settle. tween() with default arguments animates the settle.
            val state = AnchoredDraggableState(
                initialValue = swipeAnchors,
                anchors = DraggableAnchors { DragAnchors.Center at 0f },
                positionalThreshold = { 0f },
                velocityThreshold = { 0f },
                animationSpec = tween(),
            )
            // First card: a call, unread and new, with an empty message.
            ActivityDetailTextAndCallWrapper(
                message = "",
                isCall = true,
                isRead = false,
                isNewMessage = true,
                time = formatTime(LocalDateTime.now()),
                swipeState = state,
                content = draggableCardContent,
            )
            Spacer(modifier = Modifier.size(10.dp))
            // Second card: a read text entry whose message is a name. It is given the same state
            // object as the first card.
            ActivityDetailTextAndCallWrapper(
                message = "Sam Rivera",
                isCall = false,
                isRead = true,
                isNewMessage = true,
                time = formatTime(LocalDateTime.now()),
                swipeState = state,
                content = namedCardContent,
            )
        }
    }
}
